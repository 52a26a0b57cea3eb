// Stand-in for ComputerCraft's ILuaContext: the context a method runs in.
package dan200.computercraft.api.lua;

public interface ILuaContext {
}
