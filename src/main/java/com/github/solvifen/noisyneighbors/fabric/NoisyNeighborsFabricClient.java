/*
 * Fabric client entry point that connects the platform-independent mod code to Fabric's client
 * events. Shared setup runs first, then key mappings, block-use handling, per-tick key polling, a
 * disconnect reset and two render hooks are registered.
 */
package com.github.solvifen.noisyneighbors.fabric;

import com.github.solvifen.noisyneighbors.NoisyNeighbors;
import com.github.solvifen.noisyneighbors.client.NoisyNeighborsKeyMappings;
import com.github.solvifen.noisyneighbors.client.zone.ZoneOutlines;
import com.github.solvifen.noisyneighbors.client.zone.ZoneSelection;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelExtractionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;

public final class NoisyNeighborsFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Shared setup runs before any handler is registered, receiving Fabric's config directory.
        NoisyNeighbors.initialize(FabricLoader.getInstance().getConfigDir());

        // The first callback discards each category it is given; only key mappings are handed to
        // Fabric's helper.
        NoisyNeighborsKeyMappings.register(category -> {}, KeyMappingHelper::registerKeyMapping);
        UseBlockCallback.EVENT.register(ZoneSelection::useBlock);
        ClientTickEvents.END_CLIENT_TICK.register(NoisyNeighborsKeyMappings::tick);
        // Clearing the selection on disconnect keeps a selection from carrying into the next
        // connection.
        ClientPlayConnectionEvents.DISCONNECT.register((ClientPacketListener handler, Minecraft client) -> {
            ZoneSelection.reset();
            NoisyNeighbors.LOGGER.debug("Noisy Neighbors cleared active selection");
        });

        // Outlines are gathered from the client level during extraction, then drawn at the end of
        // the main pass using the extracted level state.
        LevelExtractionEvents.END_EXTRACTION.register(context -> ZoneOutlines.extract(context.level()));
        LevelRenderEvents.END_MAIN.register(context -> ZoneOutlines.render(context.poseStack(), context.levelState()));
    }
}
