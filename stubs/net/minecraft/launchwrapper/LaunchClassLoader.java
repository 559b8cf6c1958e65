// Stand-in for LaunchWrapper's LaunchClassLoader: Mixin only checks that there is one.
package net.minecraft.launchwrapper;

public class LaunchClassLoader {
}
