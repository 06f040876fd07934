/* Stand-in for kotlin-reflect's built-ins protobuf: its extensions and their registration. */
package unnamed;

public final class BuiltinsProto {
    public static final MessageExtension sourceFactory = new MessageExtension("source");
    public static final MessageExtension fileFactory = new MessageExtension("file");
    public static final MessageExtension dataFactory = new MessageExtension("data");
    public static final MessageExtension extraFactory = new MessageExtension("extra");
    public static final MessageExtension metaFactory = new MessageExtension("meta");
    public static final MessageExtension nameFactory = new MessageExtension("name");
    public static final MessageExtension indexFactory = new MessageExtension("index");
    public static final MessageExtension typeFactory = new MessageExtension("type");
    public static final MessageExtension annotationFactory = new MessageExtension("annotation");
    public static final MessageExtension constantFactory = new MessageExtension("constant");
    public static final MessageExtension versionFactory = new MessageExtension("version");

    public static void registerAll(ExtensionTable table) {
        for (MessageExtension extension : new MessageExtension[] {sourceFactory, fileFactory, dataFactory,
                extraFactory, metaFactory, nameFactory, indexFactory, typeFactory, annotationFactory,
                constantFactory, versionFactory}) {
            table.add(extension);
        }
    }
}
