/*
 * Describes a named configuration option with an optional default value and a converter. Equality,
 * hashing and the text form depend only on the key, so two options with the same key but different
 * defaults or converters count as equal.
 */
package unnamed;

import android.text.TextUtils;

import com.google.common.base.Preconditions;

import kotlin.text.StringsKt;

public final class ConfigOption {
   public static final DefaultConverter DEFAULT_CONVERTER = new DefaultConverter();
   public final Object defaultValue;
   public final String key;
   public final Converter valueAdapter;
   public volatile byte[] cachedBytes;

   public ConfigOption(String key, Object defaultValue, Converter valueAdapter) {
      // A null or empty key makes the Guava precondition throw IllegalArgumentException with the
      // given message, so the throw after it is never reached.
      if(TextUtils.isEmpty(key)) {
         Preconditions.checkArgument(false, "Must not be null or empty");
         throw null;
      }
      this.key = key;
      this.defaultValue = defaultValue;
      this.valueAdapter = valueAdapter;
   }

   public static ConfigOption forKey(String key) {
      // The default is null and the converter is the shared DEFAULT_CONVERTER instance.
      return new ConfigOption(key, null, DEFAULT_CONVERTER);
   }

   public static ConfigOption withDefault(String key, Object defaultValue) {
      return new ConfigOption(key, defaultValue, DEFAULT_CONVERTER);
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal;
      if(other instanceof ConfigOption) {
         ConfigOption option = (ConfigOption)other;
         equal = this.key.equals(option.key);
      } else {
         equal = false;
      }

      return equal;
   }

   @Override
   public final int hashCode() {
      return this.key.hashCode();
   }

   @Override
   public final String toString() {
      // For example, the key "mode" renders as Option{key='mode'}.
      return StringsKt.append(new StringBuilder("Option{key='"), this.key, "\'}").toString();
   }
}
