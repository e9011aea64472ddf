// Stand-in for the encoders library: a field's properties, keyed by annotation type (the name is not kept: nothing here reads it).
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        this.properties = properties;
    }

    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    public Object getProperty(Class type) {
        return this.properties.get(type);
    }
}
