// Stand-in for the camera library: the error code a camera session closed with.
package unnamed;

public final class ErrorCode {
    public final int code;

    public ErrorCode(int code) {
        this.code = code;
    }

    @Override
    public final String toString() {
        return "ErrorCode(code=" + this.code + ")";
    }
}
