package app.cache.proto;

import java.io.IOException;

/**
 * Message with six optional scalar fields; bits 1,2,4,8,16,32 map to lastUpdated, retryCount,
 * pageSize, offset, enabled, limit.
 */
public final class Settings extends c.a.f.a.b.f_2 {
   private static final Settings defaultInstance = new Settings();
   private int bitField;
   private long lastUpdated;
   private int retryCount;
   private int pageSize;
   private int offset;
   private boolean enabled;
   private int limit;
   /**
    * -1 means size not computed; the value is cached for the life of the instance.
    */
   private int memoizedSerializedSize = -1;

   private Settings() {
   }

   private Settings(Settings.Builder builder) {
      super(builder);
   }

   Settings(Settings.Builder builder, byte ignored) {
      this(builder);
   }

   public static Settings.Builder newBuilder() {
      return new Settings.Builder();
   }

   public static Settings getDefaultInstance() {
      return defaultInstance;
   }

   public final void a(c.a.f.a.b.d_2 output) throws IOException {
      // Fills the size cache before writing so later callers reuse it.
      this.b();
      if((this.bitField & 1) == 1) {
         output.P(1, this.lastUpdated);
      }

      if((this.bitField & 2) == 2) {
         // retryCount uses write call A and sizing helper f, both distinct from the N/o pair used
         // by pageSize, offset and limit; keep each pair in step.
         output.A(2, this.retryCount);
      }

      if((this.bitField & 4) == 4) {
         output.N(3, this.pageSize);
      }

      if((this.bitField & 8) == 8) {
         output.N(4, this.offset);
      }

      if((this.bitField & 16) == 16) {
         output.w(5, this.enabled);
      }

      if((this.bitField & 32) == 32) {
         output.N(6, this.limit);
      }

   }

   /**
    * Size is the sum over present fields only, in field order; an instance with no bits set sizes
    * to 0.
    */
   public final int b() {
      int cached = this.memoizedSerializedSize;
      if(cached != -1) {
         return cached;
      } else {
         int size = 0;
         if((this.bitField & 1) == 1) {
            size = 0 + c.a.f.a.b.d_2.q(1, this.lastUpdated);
         }

         int sizeWithRetryCount = size;
         if((this.bitField & 2) == 2) {
            sizeWithRetryCount = size + c.a.f.a.b.d_2.f(2, this.retryCount);
         }

         int sizeWithPageSize = sizeWithRetryCount;
         if((this.bitField & 4) == 4) {
            sizeWithPageSize = sizeWithRetryCount + c.a.f.a.b.d_2.o(3, this.pageSize);
         }

         int sizeWithOffset = sizeWithPageSize;
         if((this.bitField & 8) == 8) {
            sizeWithOffset = sizeWithPageSize + c.a.f.a.b.d_2.o(4, this.offset);
         }

         int sizeWithEnabled = sizeWithOffset;
         if((this.bitField & 16) == 16) {
            sizeWithEnabled = sizeWithOffset + c.a.f.a.b.d_2.b(5, this.enabled);
         }

         int sizeWithLimit = sizeWithEnabled;
         if((this.bitField & 32) == 32) {
            sizeWithLimit = sizeWithEnabled + c.a.f.a.b.d_2.o(6, this.limit);
         }

         this.memoizedSerializedSize = sizeWithLimit;
         return sizeWithLimit;
      }
   }

   public final boolean hasLastUpdated() {
      boolean present;
      if((this.bitField & 1) == 1) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final long getLastUpdated() {
      return this.lastUpdated;
   }

   public final boolean hasRetryCount() {
      boolean present;
      if((this.bitField & 2) == 2) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final int getRetryCount() {
      return this.retryCount;
   }

   public final boolean hasPageSize() {
      boolean present;
      if((this.bitField & 4) == 4) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final int getPageSize() {
      return this.pageSize;
   }

   public final boolean hasOffset() {
      boolean present;
      if((this.bitField & 8) == 8) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final int getOffset() {
      return this.offset;
   }

   public final boolean hasEnabled() {
      boolean present;
      if((this.bitField & 16) == 16) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final boolean getEnabled() {
      return this.enabled;
   }

   public final boolean hasLimit() {
      boolean present;
      if((this.bitField & 32) == 32) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   protected final Object writeReplace() {
      return super.writeReplace();
   }

   public final int getLimit() {
      return this.limit;
   }

   static {
      defaultInstance.lastUpdated = 0L;
      defaultInstance.retryCount = 0;
      defaultInstance.pageSize = 0;
      defaultInstance.offset = 0;
      // All fields start at zero or false, which is also what getters return when a has* check is
      // false.
      defaultInstance.enabled = false;
      defaultInstance.limit = 0;
   }

   public static final class Builder extends c.a.f.a.b.f_2.a_2 {
      private int bitField;
      private long lastUpdated;
      private int retryCount;
      private int pageSize;
      private int offset;
      private boolean enabled;
      private int limit;

      private Builder() {
      }

      private Settings.Builder mergeFromStream(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 registry) {
         while(true) {
            // Each case value is field number times 8 plus the wire type, e.g. 40 is field 5 as a
            // varint for enabled.
            int tag = input.r();
            switch(tag) {
               case 0:
                  return this;
               case 8:
                  this.bitField |= 1;
                  this.lastUpdated = input.t();
                  break;
               case 16:
                  this.bitField |= 2;
                  // retryCount is decoded with i, matching the distinct encoding used when writing
                  // field 2.
                  this.retryCount = input.i();
                  break;
               case 24:
                  this.bitField |= 4;
                  this.pageSize = input.s();
                  break;
               case 32:
                  this.bitField |= 8;
                  this.offset = input.s();
                  break;
               case 40:
                  this.bitField |= 16;
                  this.enabled = input.g();
                  break;
               case 48:
                  this.bitField |= 32;
                  this.limit = input.s();
                  break;
               default:
                  // Unknown fields go to h; false ends parsing early and keeps what was read so
                  // far.
                  if(!this.h(input, registry, tag)) {
                     return this;
                  }
            }
         }
      }

      private Settings.Builder cloneInternal() {
         Settings.Builder copy = new Settings.Builder();
         copy.mergeFrom(this.buildPartialMessage());
         return copy;
      }

      public final c.a.f.a.b.h_2.a_2 i(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 registry) {
         return this.mergeFromStream(input, registry);
      }

      public final c.a.f.a.b.a_2.a_3 d(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 registry) {
         return this.mergeFromStream(input, registry);
      }

      public final c.a.f.a.b.h_2 M() {
         return this.buildPartialMessage();
      }

      public final Object clone() {
         return this.cloneInternal();
      }

      public final Settings.Builder mergeFrom(Settings other) {
         // Shortcut on identity with the shared default; an equal but distinct empty instance
         // still walks every field without effect.
         if(other == Settings.getDefaultInstance()) {
            return this;
         } else {
            // Scalar merge: any field present in other overwrites this builder's value and sets
            // its bit.
            if(other.hasLastUpdated()) {
               long otherLastUpdated = other.getLastUpdated();
               this.bitField |= 1;
               this.lastUpdated = otherLastUpdated;
            }

            if(other.hasRetryCount()) {
               int otherRetryCount = other.getRetryCount();
               this.bitField |= 2;
               this.retryCount = otherRetryCount;
            }

            if(other.hasPageSize()) {
               int otherPageSize = other.getPageSize();
               this.bitField |= 4;
               this.pageSize = otherPageSize;
            }

            if(other.hasOffset()) {
               int otherOffset = other.getOffset();
               this.bitField |= 8;
               this.offset = otherOffset;
            }

            if(other.hasEnabled()) {
               boolean otherEnabled = other.getEnabled();
               this.bitField |= 16;
               this.enabled = otherEnabled;
            }

            if(other.hasLimit()) {
               int otherLimit = other.getLimit();
               this.bitField |= 32;
               this.limit = otherLimit;
            }

            return this;
         }
      }

      public final Settings buildPartialMessage() {
         Settings result = new Settings(this, (byte)0);
         // Result bits mirror builder bits for all six fields; values are copied even when unset.
         int builderBits = this.bitField;
         byte bits;
         if((builderBits & 1) == 1) {
            bits = 1;
         } else {
            bits = 0;
         }

         result.lastUpdated = this.lastUpdated;
         int bitsWithRetryCount = bits;
         if((builderBits & 2) == 2) {
            bitsWithRetryCount = bits | 2;
         }

         result.retryCount = this.retryCount;
         int bitsWithPageSize = bitsWithRetryCount;
         if((builderBits & 4) == 4) {
            bitsWithPageSize = bitsWithRetryCount | 4;
         }

         result.pageSize = this.pageSize;
         int bitsWithOffset = bitsWithPageSize;
         if((builderBits & 8) == 8) {
            bitsWithOffset = bitsWithPageSize | 8;
         }

         result.offset = this.offset;
         int bitsWithEnabled = bitsWithOffset;
         if((builderBits & 16) == 16) {
            bitsWithEnabled = bitsWithOffset | 16;
         }

         result.enabled = this.enabled;
         int bitsWithLimit = bitsWithEnabled;
         if((builderBits & 32) == 32) {
            bitsWithLimit = bitsWithEnabled | 32;
         }

         result.limit = this.limit;
         result.bitField = bitsWithLimit;
         return result;
      }
   }
}
