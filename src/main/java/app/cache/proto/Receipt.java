package app.cache.proto;

import java.io.IOException;

/**
 * Message with optional fields 1 timestamp (long), 2 status (int) and 3 payload. Bits 1, 2 and 4
 * of bits mark each field as set. An unset field reads as 0, 0 or the shared default payload.
 */
public final class Receipt extends c.a.f.a.b.f_2 {
   private static final Receipt DEFAULT_INSTANCE = new Receipt();
   private int bits;
   private c.a.f.a.b.b_2 payload;
   private int memoizedIsInitialized;
   private int memoizedSerializedSize;
   private int status;
   private long timestamp;

   static {
      DEFAULT_INSTANCE.timestamp = 0L;
      DEFAULT_INSTANCE.status = 0;
      DEFAULT_INSTANCE.payload = c.a.f.a.b.b_2.c;
   }

   private Receipt() {
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
   }

   private Receipt(Builder builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
   }

   public static Builder newBuilder(Receipt prototype) {
      Builder builder = new Builder();
      builder.mergeFrom(prototype);
      return builder;
   }

   public static Builder newBuilder() {
      return new Builder();
   }

   public static Receipt getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public final void a(c.a.f.a.b.d_2 output) throws IOException {
      // Fills the size cache before writing. Fields are written in order 1, 2, 3 and only when
      // their bit is set.
      this.b();
      if((this.bits & 1) == 1) {
         output.P(1, this.timestamp);
      }

      if((this.bits & 2) == 2) {
         output.A(2, this.status);
      }

      if((this.bits & 4) == 4) {
         output.y(3, this.payload);
      }
   }

   @Override
   public final int b() {
      // The size is the sum over set fields only, and it is cached for good once computed. A
      // message with no bits set has size 0.
      int size = this.memoizedSerializedSize;
      if(size != -1) {
         return size;
      } else {
         int total = 0;
         if((this.bits & 1) == 1) {
            total = 0 + c.a.f.a.b.d_2.q(1, this.timestamp);
         }

         if((this.bits & 2) == 2) {
            total += c.a.f.a.b.d_2.f(2, this.status);
         }

         if((this.bits & 4) == 4) {
            total += c.a.f.a.b.d_2.d(3, this.payload);
         }

         this.memoizedSerializedSize = total;
         return total;
      }
   }

   public final boolean hasTimestamp() {
      boolean result;
      if((this.bits & 1) == 1) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   public final boolean hasStatus() {
      boolean result;
      if((this.bits & 2) == 2) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final int getStatus() {
      return this.status;
   }

   public final boolean hasPayload() {
      boolean result;
      if((this.bits & 4) == 4) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final c.a.f.a.b.b_2 getPayload() {
      return this.payload;
   }

   /**
    * Nothing in this class stores a state other than 1, so this always returns true.
    */
   public final boolean isInitialized() {
      int state = this.memoizedIsInitialized;
      if(state != -1) {
         return state == 1;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   @Override
   protected final Object writeReplace() {
      return super.writeReplace();
   }

   public static final class Builder extends c.a.f.a.b.f_2.a_2 {
      private int bits;
      private c.a.f.a.b.b_2 payload;
      private int status;
      private long timestamp;

      private Builder() {
         this.payload = c.a.f.a.b.b_2.c;
      }

      private Builder cloneBuilder() {
         Builder copy = new Builder();
         copy.mergeFrom(this.buildPartialMessage());
         return copy;
      }

      @Override
      public final Object clone() {
         return this.cloneBuilder();
      }

      @Override
      public final c.a.f.a.b.h_2 M() {
         return this.buildPartialMessage();
      }

      /**
       * Tag 0 ends reading. Tag 8 is field 1 and tag 16 is field 2, both as varints; tag 26 is
       * field 3, length-delimited (3 << 3 | 2). A repeated field overwrites the earlier value. Any
       * other tag goes to h, and a false result ends reading while keeping what was read.
       */
      private Builder mergeFromStream(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 registry) {
         while(true) {
            int tag = input.r();
            if(tag == 0) {
               return this;
            }

            switch(tag) {
            case 8:
               this.bits |= 1;
               this.timestamp = input.t();
               break;
            case 16:
               this.bits |= 2;
               this.status = input.i();
               break;
            case 26:
               this.bits |= 4;
               this.payload = input.h();
               break;
            default:
               if(this.h(input, registry, tag)) {
                  break;
               }

               return this;
            }
         }
      }

      @Override
      public final c.a.f.a.b.h_2.a_2 i(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 registry) {
         return this.mergeFromStream(input, registry);
      }

      @Override
      public final c.a.f.a.b.a_2.a_3 d(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 registry) {
         return this.mergeFromStream(input, registry);
      }

      public final Builder setTimestamp(long value) {
         this.bits |= 1;
         this.timestamp = value;
         return this;
      }

      public final Builder setStatus(int value) {
         this.bits |= 2;
         this.status = value;
         return this;
      }

      /**
       * A null value is rejected with a NullPointerException before bit 4 is set.
       */
      public final Builder setPayload(c.a.f.a.b.b_2 value) {
         if(value == null) {
            throw null;
         } else {
            this.bits |= 4;
            this.payload = value;
            return this;
         }
      }

      /**
       * Each field set in other replaces ours, so the last one set wins and payload is replaced,
       * not appended. Merging the default instance changes nothing.
       */
      public final Builder mergeFrom(Receipt other) {
         if(other == Receipt.getDefaultInstance()) {
            return this;
         } else {
            if(other.hasTimestamp()) {
               this.setTimestamp(other.getTimestamp());
            }

            if(other.hasStatus()) {
               this.setStatus(other.getStatus());
            }

            if(other.hasPayload()) {
               this.setPayload(other.getPayload());
            }

            return this;
         }
      }

      public final Receipt build() {
         Receipt result = this.buildPartialMessage();
         if(!result.isInitialized()) {
            throw c.a.f.a.b.a_2.a_3.g(result);
         } else {
            return result;
         }
      }

      /**
       * Values are copied whether or not they are set. The has methods depend only on the copied
       * bits.
       */
      public final Receipt buildPartialMessage() {
         Receipt result = new Receipt(this);
         int fromBits = this.bits;
         int setBits = 0;
         if((fromBits & 1) == 1) {
            setBits = 1;
         }

         result.timestamp = this.timestamp;
         if((fromBits & 2) == 2) {
            setBits |= 2;
         }

         result.status = this.status;
         if((fromBits & 4) == 4) {
            setBits |= 4;
         }

         result.payload = this.payload;
         result.bits = setBits;
         return result;
      }
   }
}
