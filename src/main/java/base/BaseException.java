/*
 * A checked exception that only passes its message on to Exception.
 */
package base;

public class BaseException extends Exception {

    private static final long serialVersionUID = 1L;

    public BaseException(String message) {
        super(message);
    }
}
