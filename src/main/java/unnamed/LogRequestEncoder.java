/*
 * Encodes a log batch by writing its list of log requests under the single logRequest field. The
 * batch must be a LogBatchImpl, or the cast fails before anything is written.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class LogRequestEncoder implements ObjectEncoder {

    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
    public static final FieldDescriptor logRequestDescriptor = FieldDescriptor.of("logRequest");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        LogBatch batch = (LogBatch) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        ArrayList logRequests = ((LogBatchImpl) batch).logRequests;
        encoderContext.add(logRequestDescriptor, logRequests);
    }
}
