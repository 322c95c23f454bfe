/*
 * Lists the names of stored tunnel configs and loads a parsed config by name.
 */
package app.wireguard.tunnel.store;

import app.wireguard.config.WgConfig;

import java.util.Set;

public interface ConfigStore {
    Set<String> listConfigNames();

    WgConfig loadConfig(String name) throws Exception;
}
