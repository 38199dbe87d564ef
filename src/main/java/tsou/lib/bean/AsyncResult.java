/*
 * Fetch result: the caller's tag and the parsed items, which are null on failure.
 */
package tsou.lib.bean;

import java.util.List;

public class AsyncResult<T> {

    public enum ResultType {
        SUCCESS, FAIL
    }

    public String msg;
    public List<T> list;
}
