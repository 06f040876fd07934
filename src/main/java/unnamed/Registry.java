/*
 * Holds one shared registry: an extension table with all builtins extensions registered, plus
 * direct references to each builtins extension object. It also derives the resource path of a
 * package's builtins file.
 */
package unnamed;

import kotlin.text.StringsKt;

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
        // The table is filled before it is stored in the field, so INSTANCE exposes it already
        // populated.
        BuiltinsProto.registerAll(moduleData);

        this.moduleData = moduleData;
        // These fields share the static extension objects from BuiltinsProto; no new ones are
        // created here.
        this.sourceFactory = BuiltinsProto.sourceFactory;
        this.fileFactory = BuiltinsProto.fileFactory;
        this.dataFactory = BuiltinsProto.dataFactory;
        this.extraFactory = BuiltinsProto.extraFactory;
        this.metaFactory = BuiltinsProto.metaFactory;
        this.nameFactory = BuiltinsProto.nameFactory;
        this.indexFactory = BuiltinsProto.indexFactory;
        this.typeFactory = BuiltinsProto.typeFactory;
        this.annotationFactory = BuiltinsProto.annotationFactory;
        this.constantFactory = BuiltinsProto.constantFactory;
        this.versionFactory = BuiltinsProto.versionFactory;
    }

    /**
     * Builds the package path with dots turned into slashes, then a slash, then a file name with
     * .kotlin_builtins. A package whose path text is kotlin.collections and whose short name is
     * collections maps to kotlin/collections/collections.kotlin_builtins.
     */
    public static String builtinsFileName(PackageName packageName) {
        packageName.getClass();
        StringBuilder stringBuilder = new StringBuilder();
        NamePath path = packageName.path;
        stringBuilder.append(StringsKt.replace(path.text, '.', '/', false)).append('/');
        String fileName;
        // The root package uses the fixed name default-package in place of a short name.
        if (path.isRoot()) {
            fileName = "default-package";
        } else {
            String shortName = path.shortName().asString();
            shortName.getClass();
            fileName = shortName;
        }
        stringBuilder.append(fileName.concat(".kotlin_builtins"));

        return stringBuilder.toString();
    }
}
