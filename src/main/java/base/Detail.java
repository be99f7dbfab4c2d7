/*
 * Has no state of its own, so serializing it writes nothing but its class.
 */
package base;

import java.io.Serializable;

/**
 * Detail carried by WrappedException; serialized with it.
 */
public class Detail implements Serializable {

    private static final long serialVersionUID = 1L;
}
