/* Stand-in for protobuf's message-set schema: unknown fields, extensions, default instance. */
package unnamed;

public class SetCodecSchema implements CodecSchema {
    public final UnknownFieldsCodec unknownFields;
    public final ExtensionCodec extensionCodec;
    public final Object prototype;

    public SetCodecSchema(UnknownFieldsCodec unknownFields, ExtensionCodec extensionCodec, Object prototype) {
        this.unknownFields = unknownFields;
        this.extensionCodec = extensionCodec;
        this.prototype = prototype;
    }
}
