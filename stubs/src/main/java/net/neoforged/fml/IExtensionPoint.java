// Stand-in for FML's IExtensionPoint: something a mod hands to the loader or to other mods.
package net.neoforged.fml;

public interface IExtensionPoint {
}
