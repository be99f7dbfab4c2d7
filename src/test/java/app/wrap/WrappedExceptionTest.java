/*
 * Sends a WrappedException through Java serialization in memory and checks that its message and
 * its Detail come back.
 */
package app.wrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

import base.Detail;

public class WrappedExceptionTest {

    @Test
    public void messageAndDetailSurviveSerialization() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new WrappedException("failed", new Detail()));
        }
        // Reads from the same bytes; the cast fails if the stream holds some other type.
        WrappedException read = (WrappedException) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("failed", read.getMessage());
        // Only non-null is checked, because Detail has no state to compare.
        assertNotNull(read.getDetail());
    }
}
