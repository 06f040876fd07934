/*
 * Supplies ByteSample objects that wrap one fixed byte, and compares suppliers by that byte alone,
 * so equal bytes give equal hashes.
 */
package unnamed;

public final class ByteValueSupplier extends ValueSupplier {
   public final byte value;

   public ByteValueSupplier(byte value) {
      this.value = value;
   }

   @Override
   public final Object create() {
      // A new sample is built on every call; nothing is cached between calls.
      return new ByteSample(this.value);
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal = true;
      // The same instance is equal at once; otherwise the other object must be a ByteValueSupplier
      // holding the same byte.
      if(this != other) {
         if(!(other instanceof ByteValueSupplier)) {
            equal = false;
         } else {
            ByteValueSupplier supplier = (ByteValueSupplier)other;
            if(this.value != supplier.value) {
               equal = false;
            }
         }
      }

      return equal;
   }

   @Override
   public final int hashCode() {
      return Byte.hashCode(this.value);
   }
}
