package app.cache.proto;

import java.io.IOException;

/**
 * Two optional long fields; bit 1 is start, bit 2 is end.
 */
public final class Range extends c.a.f.a.b.f_2 {
   private static final Range defaultInstance = new Range();
   private int bitField;
   private long start;
   private long end;
   private int memoizedIsInitialized = -1;
   private int memoizedSerializedSize = -1;

   private Range() {
   }

   private Range(Range.Builder builder) {
      super(builder);
   }

   Range(Range.Builder builder, byte ignored) {
      this(builder);
   }

   public static Range.Builder newBuilder() {
      return new Range.Builder();
   }

   public static Range.Builder newBuilderFrom(Range prototype) {
      Range.Builder builder = newBuilder();
      builder.mergeFrom(prototype);
      return builder;
   }

   public static Range getDefaultInstance() {
      return defaultInstance;
   }

   public final void a(c.a.f.a.b.d_2 output) throws IOException {
      this.b();
      if((this.bitField & 1) == 1) {
         // Both bounds use the same long encoding P, sized by q in b(); change them together.
         output.P(1, this.start);
      }

      if((this.bitField & 2) == 2) {
         output.P(2, this.end);
      }

   }

   /**
    * Size is the sum of present fields only; with neither set the result is 0 and nothing is
    * written.
    */
   public final int b() {
      int cached = this.memoizedSerializedSize;
      if(cached != -1) {
         return cached;
      } else {
         int size = 0;
         if((this.bitField & 1) == 1) {
            size = 0 + c.a.f.a.b.d_2.q(1, this.start);
         }

         int sizeWithEnd = size;
         if((this.bitField & 2) == 2) {
            sizeWithEnd = size + c.a.f.a.b.d_2.q(2, this.end);
         }

         this.memoizedSerializedSize = sizeWithEnd;
         return sizeWithEnd;
      }
   }

   public final boolean hasStart() {
      boolean present;
      if((this.bitField & 1) == 1) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final long getStart() {
      return this.start;
   }

   public final boolean hasEnd() {
      boolean present;
      if((this.bitField & 2) == 2) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final long getEnd() {
      return this.end;
   }

   public final boolean isInitialized() {
      int state = this.memoizedIsInitialized;
      if(state != -1) {
         if(state == 1) {
            return true;
         } else {
            return false;
         }
      } else {
         // No required fields, so this always caches and returns true.
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   protected final Object writeReplace() {
      return super.writeReplace();
   }

   static {
      defaultInstance.start = 0L;
      defaultInstance.end = 0L;
   }

   public static final class Builder extends c.a.f.a.b.f_2.a_2 {
      private int bitField;
      private long start;
      private long end;

      private Builder() {
      }

      private Range.Builder mergeFromStream(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 registry) {
         while(true) {
            // Tags 8 and 16 are fields 1 and 2 as varints; 0 ends input.
            int tag = input.r();
            switch(tag) {
               case 0:
                  return this;
               case 8:
                  this.bitField |= 1;
                  this.start = input.t();
                  break;
               case 16:
                  this.bitField |= 2;
                  this.end = input.t();
                  break;
               default:
                  // Unknown tags go to h; a false result stops parsing with fields read so far
                  // kept.
                  if(!this.h(input, registry, tag)) {
                     return this;
                  }
            }
         }
      }

      private Range.Builder cloneInternal() {
         Range.Builder copy = new Range.Builder();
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

      public final Range.Builder setStart(long value) {
         this.bitField |= 1;
         this.start = value;
         return this;
      }

      /**
       * Only present fields of other are copied, so a set bound here survives when other lacks it.
       */
      public final Range.Builder mergeFrom(Range other) {
         if(other == Range.getDefaultInstance()) {
            return this;
         } else {
            if(other.hasStart()) {
               this.setStart(other.getStart());
            }

            if(other.hasEnd()) {
               this.setEnd(other.getEnd());
            }

            return this;
         }
      }

      public final Range build() {
         Range result = this.buildPartialMessage();
         if(result.isInitialized()) {
            return result;
         } else {
            throw c.a.f.a.b.a_2.a_3.g(result);
         }
      }

      public final Range.Builder setEnd(long value) {
         this.bitField |= 2;
         this.end = value;
         return this;
      }

      public final Range buildPartialMessage() {
         Range result = new Range(this, (byte)0);
         // Carries the two presence bits into the result; values are copied regardless of their
         // bits.
         int builderBits = this.bitField;
         byte bits;
         if((builderBits & 1) == 1) {
            bits = 1;
         } else {
            bits = 0;
         }

         result.start = this.start;
         int bitsWithEnd = bits;
         if((builderBits & 2) == 2) {
            bitsWithEnd = bits | 2;
         }

         result.end = this.end;
         result.bitField = bitsWithEnd;
         return result;
      }
   }
}
