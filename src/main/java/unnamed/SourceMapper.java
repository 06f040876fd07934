/*
 * Serves as a one-argument function with three behaviours chosen by variant. Variants 0 and 1
 * resolve an integer index against the environment's descriptor: 0 looks the id up in local
 * storage or in scope, depending on isLocal, while 1 searches scope only for non-local ids and
 * keeps the result only if it is a ValueWrapper. Any other variant applies Helpers.select to an
 * Element with the environment's specs.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SourceMapper implements Function1 {
   public final int variant;
   public final ExpressionContext context;

   public SourceMapper(ExpressionContext context, int variant) {
      this.variant = variant;
      this.context = context;
   }

   @Override
   public final Object invoke(Object arg) {
      int variant = this.variant;
      ExpressionContext context = this.context;
      switch(variant) {
      case 0: {
         int index = ((Number)arg).intValue();
         Environment environment = (Environment)context.environment;
         ResolvedId id = Resolver.resolve((Descriptor)environment.descriptor, index);
         // This flag decides the store: local ids go to localLookup and all others go to the
         // storage scope.
         boolean isLocal = id.isLocal;
         Storage storage = (Storage)environment.storage;
         Value value;
         if(isLocal) {
            LocalLookup lookup = storage.localLookup;
            value = lookup.find(id, null);
         } else {
            value = ValueLookup.lookup(storage.scope, id);
         }
         return value;
      }
      case 1: {
         int index = ((Number)arg).intValue();
         Environment environment = (Environment)context.environment;
         // Stays null for local ids and for scope results that are not a ValueWrapper.
         ValueWrapper wrapper = null;
         ResolvedId id = Resolver.resolve((Descriptor)environment.descriptor, index);
         if(!id.isLocal) {
            Scope scope = ((Storage)environment.storage).scope;
            Value found = ValueLookup.lookup(scope, id);
            if(found instanceof ValueWrapper) {
               wrapper = (ValueWrapper)found;
            }
         }

         return wrapper;
      }
      default: {
         Element element = (Element)arg;
         return Helpers.select(element, (Specs)((Environment)context.environment).specs);
      }
      }
   }
}
