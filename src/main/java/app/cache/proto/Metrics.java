package app.cache.proto;

import c.a.f.a.b.c_2;
import c.a.f.a.b.d_2;
import c.a.f.a.b.e_2;
import c.a.f.a.b.f_2;
import c.a.f.a.b.h_2;
import java.io.IOException;

/**
 * Message with createdAt (bit 1, field 1), priority (bit 2, field 2) and expiresAt (bit 4, field
 * 3). It has no initialization memo, and build() does no check.
 */
public final class Metrics extends f_2 {
   private static final Metrics DEFAULT_INSTANCE;
   private int bitField;
   private long createdAt;
   private int priority;
   private long expiresAt;
   private int memoizedSerializedSize;

   private Metrics(Metrics.Builder builder) {
      super(builder);
      this.memoizedSerializedSize = -1;
   }

   private Metrics() {
      this.memoizedSerializedSize = -1;
   }

   Metrics(Metrics.Builder builder, byte ignored) {
      this(builder);
   }

   public static Metrics getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Metrics.Builder newBuilder() {
      return new Metrics.Builder();
   }

   @Override
   public final void a(d_2 output) throws IOException {
      // Filling the size memo comes first. Fields are written in field-number order, and only when
      // present.
      this.b();
      if ((this.bitField & 1) == 1) {
         output.P(1, this.createdAt);
      }

      if ((this.bitField & 2) == 2) {
         output.N(2, this.priority);
      }

      if ((this.bitField & 4) == 4) {
         output.P(3, this.expiresAt);
      }

   }

   @Override
   public final int b() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if ((this.bitField & 1) == 1) {
            size = 0 + d_2.q(1, this.createdAt);
         }

         int total = size;
         if ((this.bitField & 2) == 2) {
            // priority goes through o here, matching the N call in a. The size and the write must
            // use the same encoding, or the cached size will be wrong.
            total = size + d_2.o(2, this.priority);
         }

         size = total;
         if ((this.bitField & 4) == 4) {
            size = total + d_2.q(3, this.expiresAt);
         }

         this.memoizedSerializedSize = size;
         return size;
      }
   }

   public final boolean hasCreatedAt() {
      return (this.bitField & 1) == 1;
   }

   public final long getCreatedAt() {
      return this.createdAt;
   }

   public final boolean hasPriority() {
      return (this.bitField & 2) == 2;
   }

   public final int getPriority() {
      return this.priority;
   }

   public final boolean hasExpiresAt() {
      return (this.bitField & 4) == 4;
   }

   public final long getExpiresAt() {
      return this.expiresAt;
   }

   @Override
   protected final Object writeReplace() {
      return super.writeReplace();
   }

   static {
      Metrics instance = new Metrics();
      DEFAULT_INSTANCE = instance;
      instance.createdAt = 0L;
      DEFAULT_INSTANCE.priority = 0;
      DEFAULT_INSTANCE.expiresAt = 0L;
   }

   public static final class Builder extends f_2.a_2 {
      private int bitField;
      private long createdAt;
      private int priority;
      private long expiresAt;

      private Builder() {
      }

      /**
       * 8, 16 and 24 are fields 1 to 3 as varints. priority is read with s, paired with the N/o
       * calls used for output. Tag 0 or a false return from h ends parsing, and the last value of
       * a repeated tag wins.
       */
      private Metrics.Builder parsePartialFrom(c_2 input, e_2 registry) {
         while(true) {
            int tag = input.r();
            if (tag == 0) {
               return this;
            }

            if (tag != 8) {
               if (tag != 16) {
                  if (tag != 24) {
                     if (!this.h(input, registry, tag)) {
                        return this;
                     }
                  } else {
                     this.bitField |= 4;
                     this.expiresAt = input.t();
                  }
               } else {
                  this.bitField |= 2;
                  this.priority = input.s();
               }
            } else {
               this.bitField |= 1;
               this.createdAt = input.t();
            }
         }
      }

      private Metrics.Builder cloneBuilder() {
         Metrics.Builder copy = new Metrics.Builder();
         // This uses build(), which never rejects here, so cloning always succeeds.
         copy.mergeFrom(this.build());
         return copy;
      }

      @Override
      public final h_2 M() {
         return this.build();
      }

      @Override
      public final Object clone() {
         return this.cloneBuilder();
      }

      @Override
      public final c.a.f.a.b.a_2.a_3 d(c_2 input, e_2 registry) {
         return this.parsePartialFrom(input, registry);
      }

      @Override
      public final h_2.a_2 i(c_2 input, e_2 registry) {
         return this.parsePartialFrom(input, registry);
      }

      public final Metrics.Builder mergeFrom(Metrics other) {
         if (other == Metrics.getDefaultInstance()) {
            return this;
         } else {
            // time is reused for both createdAt and expiresAt. Each branch assigns it before use,
            // so the two never mix.
            long time;
            if (other.hasCreatedAt()) {
               time = other.getCreatedAt();
               this.bitField |= 1;
               this.createdAt = time;
            }

            int otherPriority;
            if (other.hasPriority()) {
               otherPriority = other.getPriority();
               this.bitField |= 2;
               this.priority = otherPriority;
            }

            if (other.hasExpiresAt()) {
               time = other.getExpiresAt();
               this.bitField |= 4;
               this.expiresAt = time;
            }

            return this;
         }
      }

      /**
       * Values are always copied, and presence bits are copied only when set. Because there is no
       * required field, this builds without validation.
       */
      public final Metrics build() {
         Metrics result = new Metrics(this, (byte)0);
         int fromBits = this.bitField;
         int bits = 0;
         if ((fromBits & 1) == 1) {
            bits = 1;
         }

         result.createdAt = this.createdAt;
         int next = bits;
         if ((this.bitField & 2) == 2) {
            next = bits | 2;
         }

         result.priority = this.priority;
         bits = next;
         if ((this.bitField & 4) == 4) {
            bits = next | 4;
         }

         result.expiresAt = this.expiresAt;
         result.bitField = bits;
         return result;
      }
   }
}
