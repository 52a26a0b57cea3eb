// Stand-in for ComputerCraft's ObjectArguments: call arguments held as Java values.
package dan200.computercraft.api.lua;

import java.util.List;

public final class ObjectArguments implements IArguments {
    private final List<Object> values;

    public ObjectArguments(List<Object> values) {
        this.values = values;
    }

    @Override
    public Object get(int index) {
        return index < values.size() ? values.get(index) : null;
    }
}
