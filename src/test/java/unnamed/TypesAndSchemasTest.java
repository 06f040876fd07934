/*
 * Checks several small helpers on their own: parameter-count checks, CombinedFilter's chaining of
 * two TypeMapping objects, the Registry singleton's extension table and builtins file names,
 * SourceMapper's three lookup modes, and SchemaCache's schema choice per message class. Each test
 * builds its own objects, except Registry.INSTANCE, which is shared.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class TypesAndSchemasTest {
    @Test
    public void parameterCountChecks() {
        // The lambda implements FunctionDescriptor with two value parameters. A count of 1 or 3
        // means "at least" that many, and the plural form is used above one. The no-argument check
        // is expected to mean "exactly 2", so a three-parameter descriptor fails it.
        FunctionDescriptor two = () -> List.of(1, 2);
        ParameterCountCheck one = new ParameterCountCheck(1), three = new ParameterCountCheck(3);
        ParameterCountCheck exactly = new ParameterCountCheck();
        assertEquals("must have at least 1 value parameter", one.description);
        assertEquals("must have at least 3 value parameters", three.description);
        assertEquals("must have exactly 2 value parameters", exactly.description);
        assertTrue(one.check(two));
        assertFalse(three.check(two));
        assertTrue(exactly.check(two));
        assertFalse(exactly.check(() -> List.of(1, 2, 3)));
    }

    /**
     * Builds a TypeMapping whose attribute and type lookups return the mapped value, or the input
     * itself when there is no entry. It gives the same projection for every type and does not
     * override adjustsResults.
     */
    private static TypeMapping mapping(boolean adjusts, Map<Object, Object> map, Projection projection) {
        return new TypeMapping() {
            public boolean adjustsArguments() { return adjusts; }
            public Attributes mapAttributes(Attributes a) { return (Attributes) map.getOrDefault(a, a); }
            public Projection get(TypeNode type) { return projection; }
            public TypeNode prepare(TypeNode t, UsagePosition p) { return (TypeNode) map.getOrDefault(t, t); }
        };
    }

    @Test
    public void combinedFilterChainsMappings() {
        Attributes a1 = new Attributes(), a2 = new Attributes(), a3 = new Attributes();
        TypeNode t1 = new TypeNode(), t2 = new TypeNode(), t3 = new TypeNode();
        Projection p1 = new Projection(), p2 = new Projection();
        // The lookups chain first-then-second: a1 becomes a2 in the first mapping and a3 in the
        // second, and t1 likewise becomes t3. The first mapping's projection is null, so the
        // second's p2 is returned. In the outer filter on the last line, the first mapping's
        // non-null p1 wins instead.
        CombinedFilter filter = new CombinedFilter(mapping(false, Map.of(a1, a2, t1, t2), null),
                mapping(true, Map.of(a2, a3, t2, t3), p2));
        assertSame(a3, filter.mapAttributes(a1));
        assertSame(t3, filter.prepare(t1, new UsagePosition()));
        assertSame(p2, filter.get(t1));
        assertTrue(filter.adjustsArguments());
        assertFalse(filter.adjustsResults());
        assertSame(p1, new CombinedFilter(mapping(false, Map.of(), p1), filter).get(t1));
    }

    @Test
    public void registryRegistersExtensionsAndNamesBuiltinsFiles() {
        // INSTANCE is shared by every test. The loop checks that each of the 11 extensions is
        // stored under its own name, and the size check rules out any extra entries.
        Registry r = Registry.INSTANCE;
        MessageExtension[] all = {r.sourceFactory, r.fileFactory, r.dataFactory, r.extraFactory, r.metaFactory,
                r.nameFactory, r.indexFactory, r.typeFactory, r.annotationFactory, r.constantFactory, r.versionFactory};
        for (MessageExtension e : all) assertSame(e, r.moduleData.get(e.name));
        assertEquals(11, r.moduleData.size());
        // Dots in the package become slashes, and the file is named after the last segment. An
        // empty package gives a fixed name that starts with a slash.
        assertEquals("kotlin/collections/collections.kotlin_builtins",
                Registry.builtinsFileName(new PackageName(new NamePath("kotlin.collections"))));
        assertEquals("/default-package.kotlin_builtins", Registry.builtinsFileName(new PackageName(new NamePath(""))));
    }

    @Test
    public void sourceMapperVariants() {
        // Mode 0 resolves "L" through the local lookup because its id is flagged true, so the
        // wrapped value in scope under "L" is not used. "P" is resolved from scope. Mode 1 returns
        // only the ValueWrapper stored under "W" and null for the other ids. Mode 2 takes the spec
        // at the element's index, here the second one.
        Value local = new Value(), plain = new Value(), wrapped = new ValueWrapper(), selected = new Value();
        LocalLookup locals = new LocalLookup();
        locals.put("L", local);
        Scope scope = new Scope();
        scope.putAll(Map.of("P", plain, "W", wrapped, "L", wrapped));
        Specs specs = new Specs();
        specs.addAll(List.of(plain, selected));
        ExpressionContext context = new ExpressionContext(new Environment(new Descriptor(new ResolvedId("L", true),
                new ResolvedId("P", false), new ResolvedId("W", false)), new Storage(locals, scope), specs));
        SourceMapper byId = new SourceMapper(context, 0), wrappers = new SourceMapper(context, 1);
        assertSame(local, byId.invoke(0));
        assertSame(plain, byId.invoke(1));
        assertNull(wrappers.invoke(0));
        assertNull(wrappers.invoke(1));
        assertSame(wrapped, wrappers.invoke(2));
        assertSame(selected, new SourceMapper(context, 2).invoke(new Element(1)));
    }

    /**
     * The three layouts differ in their first argument, prototype and syntax. The cache is
     * expected to build a SetCodecSchema from SetLite and a FieldCodecSchema from the other two.
     */
    public static class SetLite implements LiteMessage {
        public static final MessageLayout LAYOUT = new MessageLayout(2, "default", MessageLayout.Syntax.PROTO2);
    }

    public static class Proto3Lite implements LiteMessage {
        public static final MessageLayout LAYOUT = new MessageLayout(0, null, MessageLayout.Syntax.PROTO3);
    }

    public static class Full extends GeneratedMessage {
        public static final MessageLayout LAYOUT = new MessageLayout(0, null, MessageLayout.Syntax.PROTO2);
    }

    @Test
    public void schemaCacheBuildsFromLayoutsOncePerClass() {
        // Repeated lookups return the same schema object. The proto3 lite class gets no extension
        // codec and the lite list codec, while the GeneratedMessage subclass gets the full
        // extension codec and unknown fields. String has no LAYOUT, and it is rejected.
        SchemaCache cache = new SchemaCache();
        SetCodecSchema set = (SetCodecSchema) cache.schemaFor(SetLite.class);
        assertSame(set, cache.schemaFor(SetLite.class));
        assertEquals("default", set.prototype);
        assertSame(ExtensionCodecs.lite, set.extensionCodec);
        FieldCodecSchema proto3 = (FieldCodecSchema) cache.schemaFor(Proto3Lite.class);
        assertSame(Proto3Lite.LAYOUT, proto3.layout);
        assertNull(proto3.extensionCodec);
        assertSame(ListCodecs.lite, proto3.listCodec);
        FieldCodecSchema full = (FieldCodecSchema) cache.schemaFor(Full.class);
        assertSame(ExtensionCodecs.full, full.extensionCodec);
        assertSame(SchemaSupport.fullUnknownFields, full.unknownFields);
        assertThrows(IllegalArgumentException.class, () -> cache.schemaFor(String.class));
    }
}
