// Stand-in for ComputerCraft's IArguments: the arguments of a Lua call, checked by type.
package dan200.computercraft.api.lua;

public interface IArguments {
    Object get(int index);

    default double getDouble(int index) throws LuaException {
        Object value = get(index);
        if (!(value instanceof Number number)) {
            String type = value == null ? "nil" : value instanceof String ? "string" : value instanceof Boolean ? "boolean" : "table";
            throw new LuaException("bad argument #" + (index + 1) + " (number expected, got " + type + ")");
        }
        return number.doubleValue();
    }

    default double getFiniteDouble(int index) throws LuaException {
        double value = getDouble(index);
        // Negative infinity is reported here as "inf", where ComputerCraft's own finite check
        // reports "-inf".
        if (!Double.isFinite(value)) throw new LuaException("bad argument #" + (index + 1) + " (number expected, got " + (Double.isNaN(value) ? "nan" : "inf") + ")");
        return value;
    }
}
