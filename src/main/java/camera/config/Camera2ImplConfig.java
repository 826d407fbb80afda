/*
 * Read-only camera configuration that wraps a Config, plus a builder for it. The builder gathers
 * CaptureRequest options in a mutable bundle, either copied from an existing Config or set one key
 * at a time. fromConfig copies only options whose id starts with the capture-request prefix and
 * keeps each option's priority. setCaptureRequestOption turns a CaptureRequest key into a Config
 * option before storing it. build wraps the bundle's current contents in an OptionsBundle, and
 * that is the config the new Camera2ImplConfig holds.
 */
package camera.config;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.core.ExtendableBuilder;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.MutableConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.ReadableConfig;

import camera2.CaptureRequestOptionKeys;

public class Camera2ImplConfig implements ReadableConfig {

    private final Config config;

    public Camera2ImplConfig(Config config) {
        this.config = config;
    }

    @Override
    public Config getConfig() {
        return config;
    }

    /**
     * A builder for a {@link Camera2ImplConfig}.
     */
    public static final class Camera2ImplConfigBuilder implements ExtendableBuilder<Camera2ImplConfig> {
        /**
         * All builder writes land here, and build reads from here.
         */
        private final MutableOptionsBundle mMutableOptions = MutableOptionsBundle.create();

        /**
         * Creates a builder from a {@link Config}.
         *
         * @param config the config used to populate this builder.
         * @return The new builder.
         */
        public static Camera2ImplConfigBuilder fromConfig(Config config) {
            Camera2ImplConfigBuilder builder = new Camera2ImplConfigBuilder();
            // Options outside this prefix are ignored, so the new builder holds only
            // capture-request options.
            config.findOptions(
                    "camera2.captureRequest.option.",
                    cr -> copyOption(builder, config, cr));
            return builder;
        }

        /**
         * Returns true so that findOptions keeps going and every matching option gets copied.
         */
        private static boolean copyOption(
                Camera2ImplConfigBuilder builder, Config config, Config.Option cr) {
            // The source priority is passed along so the copied option ranks the same as it did in
            // the original config.
            builder.getMutableConfig().insertOption(cr, config.getOptionPriority(cr), config.retrieveOption(cr));
            return true;
        }

        @Override
        public MutableConfig getMutableConfig() {
            return mMutableOptions;
        }

        public Camera2ImplConfig build() {
            return new Camera2ImplConfig(OptionsBundle.from(mMutableOptions));
        }

        /**
         * Sets a CaptureRequest option.
         */
        public <ValueT> Camera2ImplConfigBuilder setCaptureRequestOption(
                CaptureRequest.Key<ValueT> key, ValueT value) {
            Config.Option<ValueT> opt = CaptureRequestOptionKeys.createOption(key);
            // Uses the bundle's default priority, unlike the copies made by fromConfig.
            mMutableOptions.insertOption(opt, value);
            return this;
        }
    }
}
