/* Stand-in for protobuf's schema utilities: the full message class and the unknown-field codecs. */
package unnamed;

public final class SchemaSupport {
    public static final Class<?> generatedMessageClass = GeneratedMessage.class;
    public static final UnknownFieldsCodec liteUnknownFields = new UnknownFieldsCodec();
    public static final UnknownFieldsCodec fullUnknownFields = new UnknownFieldsCodec();
}
