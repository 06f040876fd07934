/* Stand-in for protobuf's message schema: a layout with the codecs that its fields use. */
package unnamed;

/**
 * Only holds its layout and codecs, with no methods to parse or write a message, unlike protobuf's
 * MessageSchema, which does both.
 */
public class FieldCodecSchema implements CodecSchema {
    public static final int[] emptyInts = new int[0];
    public final MessageLayout layout;
    public final InstanceCodec instanceCodec;
    public final ListCodec listCodec;
    public final UnknownFieldsCodec unknownFields;
    public final ExtensionCodec extensionCodec;
    public final MapCodec mapCodec;

    private FieldCodecSchema(MessageLayout layout, InstanceCodec instanceCodec, ListCodec listCodec,
            UnknownFieldsCodec unknownFields, ExtensionCodec extensionCodec, MapCodec mapCodec) {
        this.layout = layout;
        this.instanceCodec = instanceCodec;
        this.listCodec = listCodec;
        this.unknownFields = unknownFields;
        this.extensionCodec = extensionCodec;
        this.mapCodec = mapCodec;
    }

    public static FieldCodecSchema create(MessageLayout layout, InstanceCodec instanceCodec, ListCodec listCodec,
            UnknownFieldsCodec unknownFields, ExtensionCodec extensionCodec, MapCodec mapCodec) {
        return new FieldCodecSchema(layout, instanceCodec, listCodec, unknownFields, extensionCodec, mapCodec);
    }
}
