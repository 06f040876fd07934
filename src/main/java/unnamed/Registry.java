package unnamed;

import kotlin.text.StringsKt;

/**
 * A single shared instance whose table is filled once by registerAll; the fields hold the
 * individual extensions from the same source.
 */
public final class Registry {
    public static final Registry INSTANCE = new Registry();
    public final ExtensionTable moduleData;
    public final MessageExtension sourceFactory;
    public final MessageExtension fileFactory;
    public final MessageExtension dataFactory;
    public final MessageExtension extraFactory;
    public final MessageExtension metaFactory;
    public final MessageExtension nameFactory;
    public final MessageExtension indexFactory;
    public final MessageExtension typeFactory;
    public final MessageExtension annotationFactory;
    public final MessageExtension constantFactory;
    public final MessageExtension versionFactory;

    public Registry() {
        ExtensionTable moduleData = new ExtensionTable();
        BuiltinsProto.registerAll(moduleData);

        MessageExtension sourceFactory = BuiltinsProto.sourceFactory;
        MessageExtension fileFactory = BuiltinsProto.fileFactory;
        MessageExtension dataFactory = BuiltinsProto.dataFactory;
        MessageExtension extraFactory = BuiltinsProto.extraFactory;
        MessageExtension metaFactory = BuiltinsProto.metaFactory;
        MessageExtension nameFactory = BuiltinsProto.nameFactory;
        MessageExtension indexFactory = BuiltinsProto.indexFactory;
        MessageExtension typeFactory = BuiltinsProto.typeFactory;
        MessageExtension annotationFactory = BuiltinsProto.annotationFactory;
        MessageExtension constantFactory = BuiltinsProto.constantFactory;
        MessageExtension versionFactory = BuiltinsProto.versionFactory;

        this.moduleData = moduleData;
        this.sourceFactory = sourceFactory;
        this.fileFactory = fileFactory;
        this.dataFactory = dataFactory;
        this.extraFactory = extraFactory;
        this.metaFactory = metaFactory;
        this.nameFactory = nameFactory;
        this.indexFactory = indexFactory;
        this.typeFactory = typeFactory;
        this.annotationFactory = annotationFactory;
        this.constantFactory = constantFactory;
        this.versionFactory = versionFactory;
    }

    /**
     * Dots become slashes, then the last name segment plus ".kotlin_builtins" is appended;
     * "kotlin.collections" gives "kotlin/collections/collections.kotlin_builtins".
     */
    public static String builtinsFileName(PackageName packageName) {
        packageName.getClass();
        StringBuilder stringBuilder = new StringBuilder();
        NamePath path = packageName.path;
        stringBuilder.append(StringsKt.replace(path.text, '.', '/', false)).append('/');
        String str;
        // The root package has no short name, so "default-package" is used as the file name.
        if (path.isRoot()) {
            str = "default-package";
        } else {
            String shortName = path.shortName().asString();
            shortName.getClass();
            str = shortName;
        }
        stringBuilder.append(str.concat(".kotlin_builtins"));

        return stringBuilder.toString();
    }
}
