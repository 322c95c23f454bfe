package app.wireguard.tunnel.store;

import android.content.Context;

import com.renronor.speedup.android.wg.config.BadConfigException;

import app.wireguard.config.WgConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class FileConfigStore implements ConfigStore {
    private static final String TAG = "WireGuard/" + FileConfigStore.class.getSimpleName();
    public final Context context;

    /**
     * Constructor for the FileConfigStore class. Setup our Application Context for later use.
     *
     * @param context the context of the application.
     */
    public FileConfigStore(final Context context) {
        this.context = context;
    }

    /**
     * Lists all .conf files in internal storage, without the extension.
     *
     * @return a set of config names
     */
    @Override
    public Set<String> listConfigNames() {
        // Keeps only files ending in ".conf" and strips that suffix, so "home.conf" becomes "home"
        // and "home.conf.bak" is dropped.
        return Stream.of(context.fileList())
                 .filter(n -> n.endsWith(".conf"))
                 .map(n -> n.substring(0, n.length() - ".conf".length()))
                 .collect(Collectors.toSet());
    }

    @Override
    public WgConfig loadConfig(final String name) throws BadConfigException, IOException {
        // The stream is closed even when parsing throws. A missing file surfaces as
        // FileNotFoundException, which is an IOException.
        try (final FileInputStream stream = new FileInputStream(getConfigFile(name))) {
            return WgConfig.parse(stream);
        }
    }

    /**
     * Inverse of listConfigNames: the name "home" maps to "home.conf" in the app's files
     * directory.
     */
    public final File getConfigFile(final String name) {
        return new File(context.getFilesDir(), name + ".conf");
    }
}
