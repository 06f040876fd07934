/*
 * Builds one codec schema per message class on first request and caches it in a concurrent map
 * shared by all callers of the singleton. On a miss, schemaFor checks that the class belongs to a
 * supported message family and reads its layout from the info factory. It then builds either a
 * SetCodecSchema or a per-field schema, using lite or full codecs depending on whether the class
 * extends LiteMessage. A failed precondition throws before anything is cached.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class SchemaCache {
    public static final SchemaCache INSTANCE = new SchemaCache();
    /**
     * Maps each message Class to its CodecSchema and is shared by every thread that calls
     * schemaFor on the singleton.
     */
    public final ConcurrentHashMap cache;
    public final SchemaInfoSource factory;

    public SchemaCache() {
        this.cache = new ConcurrentHashMap();
        this.factory = new SchemaInfoSource(0);
    }

    public final CodecSchema schemaFor(Class messageType) {
        Objects.requireNonNull(messageType, "messageType");
        // A cached schema is returned at once, with no checks.
        CodecSchema schema = (CodecSchema) this.cache.get(messageType);
        if (schema == null) {
            SchemaInfoSource factory = this.factory;
            factory.getClass();
            Class generatedMessageClass = SchemaSupport.generatedMessageClass;
            // Accepts LiteMessage subclasses and, when generatedMessageClass is set, its
            // subclasses. If generatedMessageClass is null, every class passes and later takes the
            // full path unless it extends LiteMessage. checkArgument(false) throws
            // IllegalArgumentException, so the null return is not reached.
            if (!LiteMessage.class.isAssignableFrom(messageType) && generatedMessageClass != null
                    && !generatedMessageClass.isAssignableFrom(messageType)) {
                Preconditions.checkArgument(false, "Message classes must extend GeneratedMessage or GeneratedMessageLite");
                return null;
            }
            // The layout supplies the flags, syntax and prototype that decide which schema is
            // built.
            MessageLayout layout = ((InfoFactory) factory.infoFactory).infoFor(messageType);
            // With bit 2 of the flags set, the class gets a SetCodecSchema built over its
            // prototype with the matching unknown-field and extension codecs, instead of a
            // per-field schema.
            if ((layout.flags & 2) == 2) {
                if (LiteMessage.class.isAssignableFrom(messageType)) {
                    schema = new SetCodecSchema(SchemaSupport.liteUnknownFields, ExtensionCodecs.lite, layout.prototype);
                } else {
                    ExtensionCodec extensionCodec = ExtensionCodecs.full;
                    // Without the full extension codec this throws and caches nothing.
                    if (extensionCodec == null) {
                        Preconditions.checkState(false, "Protobuf runtime is not correctly loaded.");
                        return null;
                    }
                    schema = new SetCodecSchema(SchemaSupport.fullUnknownFields, extensionCodec, layout.prototype);
                }
            } else if (LiteMessage.class.isAssignableFrom(messageType)) {
                InstanceCodec instanceCodec = InstanceCodecs.lite;
                ListCodec listCodec = ListCodecs.lite;
                UnknownFieldsCodec unknownFields = SchemaSupport.liteUnknownFields;
                ExtensionCodec extensionCodec = null;
                // The extension codec stays null only when the syntax ordinal is 1.
                if (EnumOrdinals.ordinal(layout.syntax()) != 1) {
                    extensionCodec = ExtensionCodecs.lite;
                }
                MapCodec mapCodec = MapCodecs.lite;
                if (layout instanceof MessageLayout) {
                    schema = FieldCodecSchema.create(layout, instanceCodec, listCodec, unknownFields, extensionCodec, mapCodec);
                } else {
                    Preconditions.checkArgument(false);
                    schema = null;
                }
            } else {
                InstanceCodec instanceCodec = InstanceCodecs.full;
                ListCodec listCodec = ListCodecs.full;
                UnknownFieldsCodec unknownFields = SchemaSupport.fullUnknownFields;
                ExtensionCodec extensionCodec = null;
                // As in the lite branch, only syntax ordinal 1 skips the extension codec, and a
                // missing full codec throws.
                if (EnumOrdinals.ordinal(layout.syntax()) != 1) {
                    extensionCodec = ExtensionCodecs.full;
                    if (extensionCodec == null) {
                        Preconditions.checkState(false, "Protobuf runtime is not correctly loaded.");
                        return null;
                    }
                }
                MapCodec mapCodec = MapCodecs.full;
                if (layout instanceof MessageLayout) {
                    schema = FieldCodecSchema.create(layout, instanceCodec, listCodec, unknownFields, extensionCodec, mapCodec);
                } else {
                    Preconditions.checkArgument(false);
                    schema = null;
                }
            }
            // Two threads may build a schema for the same class at once. putIfAbsent keeps the
            // first one stored and both threads return it, so every caller shares one instance per
            // class.
            CodecSchema existing = (CodecSchema) this.cache.putIfAbsent(messageType, schema);
            return existing != null ? existing : schema;
        }
        return schema;
    }
}
