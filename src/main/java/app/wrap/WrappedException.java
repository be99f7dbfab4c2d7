/*
 * Exception that passes its message to BaseException and keeps a Detail object that callers can
 * read back.
 */
package app.wrap;

import base.BaseException;
import base.Detail;

@Deprecated
public class WrappedException extends BaseException {

    private static final long serialVersionUID = -8646722842745617323L;

    private final Detail detail;

    public WrappedException(String message, Detail detail) {
        super(message);
        // Stored unchecked, so a null detail is kept and later returned as null.
        this.detail = detail;
    }

    public Detail getDetail() {
        return this.detail;
    }
}
