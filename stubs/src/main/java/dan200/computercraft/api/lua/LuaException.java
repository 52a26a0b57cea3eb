// Stand-in for ComputerCraft's LuaException: an error returned to the calling program.
package dan200.computercraft.api.lua;

public class LuaException extends Exception {
    public LuaException(String message) {
        super(message);
    }
}
