/*
 * Exposes each searchlight block entity to ComputerCraft computers as a peripheral of type
 * "searchlight". register attaches a capability provider that wraps the block entity in a
 * SearchlightPeripheral. ComputerCraft then calls callMethod with an index into getMethodNames,
 * and the switch picks its case by that position, so the array order and the case numbers must
 * stay in step. Setters check the Lua number against a fixed range before writing to the block
 * entity. Angle, yaw and pitch each have a radian pair and a degree pair of methods, and the
 * degree pair converts at the boundary, so the block entity is always given radians.
 */
package me.lorvilor.searchlights;

import dan200.computercraft.api.lua.IArguments;
import dan200.computercraft.api.lua.ILuaContext;
import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.lua.MethodResult;
import dan200.computercraft.api.peripheral.IComputerAccess;
import dan200.computercraft.api.peripheral.IDynamicPeripheral;
import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.api.peripheral.PeripheralCapability;

import me.lorvilor.searchlights.blocks.SearchlightBlockEntity;

import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

import org.jetbrains.annotations.Nullable;

public class ComputerCraftIntegration {
    /**
     * Keeps no state besides the wrapped block entity, and every read and write goes straight to
     * it, so Lua always sees the block entity's current values.
     */
    private static class SearchlightPeripheral implements IDynamicPeripheral {
        private final SearchlightBlockEntity tile;

        private SearchlightPeripheral(SearchlightBlockEntity tile) {
            this.tile = tile;
        }

        public String getType() {
            return "searchlight";
        }

        public String[] getMethodNames() {
            return new String[] {
                    "getBrightness", "setBrightness",
                    "getAngle", "setAngle",
                    "getAngleDeg", "setAngleDeg",
                    "getDistance", "setDistance",
                    "getYaw", "setYaw",
                    "getYawDeg", "setYawDeg",
                    "getPitch", "setPitch",
                    "getPitchDeg", "setPitchDeg",
                    "isActive"
            };
        }

        @Override
        public MethodResult callMethod(IComputerAccess computer, ILuaContext context, int method, IArguments arguments) throws LuaException {
            // The case number is the method's position in getMethodNames; for example, a Lua call
            // to setYawDeg arrives as 11. A new method must be appended to the array with a
            // matching case, because inserting one in the middle shifts every later index.
            switch (method) {
                case 0:
                    // getBrightness reports the block entity's getMaxBrightness value, while
                    // setBrightness below writes through setBrightness.
                    return MethodResult.of(tile.getMaxBrightness());
                case 1: {
                    // getFiniteDouble rejects NaN and infinities with a LuaException, so the range
                    // check only sees real numbers; the value is narrowed to float before it is
                    // checked.
                    float val = (float) arguments.getFiniteDouble(0);

                    if(val < 0 || val > 10)
                        throw new LuaException("Brightness must be between 0 and 10");

                    tile.setBrightness(val);
                    return MethodResult.of();
                }
                case 2:
                    return MethodResult.of(tile.getAngle());
                case 3: {
                    float val = (float) arguments.getFiniteDouble(0);

                    // These are the radian values of 1 and 50 degrees, about 0.01745 and 0.8727,
                    // rounded to float, so the radian and degree setters accept the same span.
                    float minRad = (float)Math.toRadians(1);
                    float maxRad = (float)Math.toRadians(50);

                    if(val < minRad || val > maxRad)
                        throw new LuaException("Angle (radians) must be between " + minRad + " and " + maxRad);

                    tile.setAngle(val);
                    return MethodResult.of();
                }
                case 4:
                    return MethodResult.of((float)Math.toDegrees(tile.getAngle()));
                case 5: {
                    float deg = (float) arguments.getFiniteDouble(0);

                    if(deg < 1 || deg > 50)
                        throw new LuaException("Angle (degrees) must be between 1 and 50");

                    tile.setAngle((float)Math.toRadians(deg));
                    return MethodResult.of();
                }
                case 6:
                    return MethodResult.of(tile.getDistance());
                case 7: {
                    float val = (float) arguments.getFiniteDouble(0);

                    if(val < 10 || val > 500)
                        throw new LuaException("Distance must be between 10 and 500");

                    tile.setDistance(val);
                    return MethodResult.of();
                }
                case 8:
                    return MethodResult.of(tile.getYaw());
                case 9: {
                    float val = (float) arguments.getFiniteDouble(0);

                    // The radian values of -180 and 180 degrees are about -3.1416 and 3.1416; an
                    // input just past that, such as 3.2, is rejected rather than wrapped around.
                    float minRad = (float)Math.toRadians(-180);
                    float maxRad = (float)Math.toRadians(180);

                    if(val < minRad || val > maxRad)
                        throw new LuaException("Yaw (radians) must be between " + minRad + " and " + maxRad);

                    tile.setYaw(val);
                    return MethodResult.of();
                }
                case 10:
                    return MethodResult.of((float)Math.toDegrees(tile.getYaw()));
                case 11: {
                    float deg = (float) arguments.getFiniteDouble(0);

                    if(deg < -180 || deg > 180)
                        throw new LuaException("Yaw (degrees) must be between -180 and 180");

                    tile.setYaw((float)Math.toRadians(deg));
                    return MethodResult.of();
                }
                case 12:
                    return MethodResult.of(tile.getPitch());
                case 13: {
                    float val = (float) arguments.getFiniteDouble(0);

                    // -20 to 90 degrees gives about -0.349 to 1.5708 radians.
                    float minRad = (float)Math.toRadians(-20);
                    float maxRad = (float)Math.toRadians(90);

                    if(val < minRad || val > maxRad)
                        throw new LuaException("Pitch (radians) must be between " + minRad + " and " + maxRad);

                    tile.setPitch(val);
                    return MethodResult.of();
                }
                case 14:
                    return MethodResult.of((float)Math.toDegrees(tile.getPitch()));
                case 15: {
                    float deg = (float) arguments.getFiniteDouble(0);

                    if(deg < -20 || deg > 90)
                        throw new LuaException("Pitch (degrees) must be between -20 and 90");

                    tile.setPitch((float)Math.toRadians(deg));
                    return MethodResult.of();
                }
                case 16:
                    return MethodResult.of(tile.isLightActive());
            }

            // Reached for any method index outside 0 to 16.
            throw new LuaException("Unknown method");
        }

        @Override
        public boolean equals(@Nullable IPeripheral other) {
            // Equality compares the wrapped block entity by identity, so separate wrappers built
            // for the same searchlight compare equal.
            return other instanceof SearchlightPeripheral && tile == ((SearchlightPeripheral)other).tile;
        }

        public Object getTarget() {
            return tile;
        }
    }

    public static void register(RegisterCapabilitiesEvent event) {
        // Called from Searchlights.ModEvents only when the computercraft mod is loaded. The side
        // argument is ignored, so the peripheral is offered on every face, and each query builds a
        // new wrapper.
        event.registerBlockEntity(PeripheralCapability.get(), Searchlights.SEARCHLIGHT.get(), (blockEntity, side) -> {
            return new SearchlightPeripheral(blockEntity);
        });
    }
}
