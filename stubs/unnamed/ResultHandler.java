// Stand-in for the barcode-scanner plugin: turns a still image's scan results into maps for its callback.
package unnamed;

import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ResultHandler {
    /** Gets the list of barcode maps, or null when the image holds no code. */
    public final ValueTransformer onResult;

    public ResultHandler(ValueTransformer onResult) {
        this.onResult = onResult;
    }

    public final void handle(Object results) {
        List maps = barcodeMaps((List) results);
        this.onResult.transform(maps.isEmpty() ? null : maps);
    }

    /** One map per decoded code: its text as "rawValue" and its format name as "format". */
    public static List barcodeMaps(List results) {
        List maps = new ArrayList();
        for (Object item : results) {
            Result result = (Result) item;
            Map map = new LinkedHashMap();
            map.put("rawValue", result.getText());
            map.put("format", result.getBarcodeFormat().name());
            maps.add(map);
        }
        return maps;
    }
}
