/*
 * Fabric client entry point; its initializer performs no setup.
 */
package net.zenrodor.flybrainai.client;

import net.fabricmc.api.ClientModInitializer;

public class FlybrainAiClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
