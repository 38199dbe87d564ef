/*
 * Singleton that fetches a URL's whole body as UTF-8 text; the context argument is ignored.
 */
package tsou.lib.protocol;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import luki.base.AppException;

public class Protocol {

    private static final Protocol instance = new Protocol();

    public static Protocol getInstance(Context context) {
        return instance;
    }

    public String getJsonData(String url) throws AppException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        } catch (IOException e) {
            // I/O failures, e.g. a refused connection, reach callers as AppException.
            throw new AppException(e);
        }
    }
}
