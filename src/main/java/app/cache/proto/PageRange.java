package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message with optional start (bit 1) and end (bit 2) and repeated ids; presence is tracked in
 * bitField0, so a field set to 0 still differs from an absent one.
 */
public final class PageRange extends c.a.f.a.b.f_2 {
   private int bitField0;
   private long start;
   private long end;
   private List<Long> ids;
   private int initializedMemo = -1;
   private int serializedSizeMemo = -1;
   private static final PageRange defaultInstance;

   private PageRange(Builder builder) {
      super(builder);
   }

   private PageRange() {
   }

   public static Builder newBuilder() {
      return new Builder();
   }

   public static Builder toBuilder(PageRange message) {
      return newBuilder().mergeFromMessage(message);
   }

   public static PageRange getDefaultInstance() {
      return defaultInstance;
   }

   @Override
   public final void a(c.a.f.a.b.d_2 output) throws IOException {
      // The size pass runs first so the memoized size is filled in before any field is written.
      this.b();
      if((this.bitField0 & 1) == 1) {
         output.P(1, this.start);
      }

      if((this.bitField0 & 2) == 2) {
         output.P(2, this.end);
      }

      // Ids are written one tagged value each, even though parsing also accepts the packed form.
      for(int index = 0; index < this.ids.size(); ++index) {
         output.P(3, this.ids.get(index).longValue());
      }

   }

   @Override
   public final int b() {
      // -1 marks "not yet computed"; the message is never changed after build, so the first result
      // holds for good.
      int size = this.serializedSizeMemo;
      if(size != -1) {
         return size;
      } else {
         size = 0;
         if((this.bitField0 & 1) == 1) {
            size = 0 + c.a.f.a.b.d_2.q(1, this.start);
         }

         if((this.bitField0 & 2) == 2) {
            size += c.a.f.a.b.d_2.q(2, this.end);
         }

         int total = 0;

         for(int index = 0; index < this.ids.size(); ++index) {
            total += c.a.f.a.b.d_2.r(this.ids.get(index).longValue());
         }

         // one tag byte per repeated id
         total = total + size + this.ids.size() * 1;
         this.serializedSizeMemo = total;
         return total;
      }
   }

   public final boolean hasStart() {
      boolean present;
      if((this.bitField0 & 1) == 1) {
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
      if((this.bitField0 & 2) == 2) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final long getEnd() {
      return this.end;
   }

   /**
    * No field is required, so the first call stores 1 and every call returns true.
    */
   public final boolean isInitialized() {
      int memo = this.initializedMemo;
      if(memo != -1) {
         boolean initialized;
         if(memo == 1) {
            initialized = true;
         } else {
            initialized = false;
         }

         return initialized;
      } else {
         this.initializedMemo = 1;
         return true;
      }
   }

   @Override
   protected final Object writeReplace() {
      return super.writeReplace();
   }

   PageRange(Builder builder, byte unused) {
      this(builder);
   }

   static {
      // The shared default has no presence bits set, so merging from it is a no-op and it can be
      // skipped by identity.
      defaultInstance = new PageRange();
      defaultInstance.start = 0L;
      defaultInstance.end = 0L;
      defaultInstance.ids = Collections.emptyList();
   }

   public static final class Builder extends c.a.f.a.b.f_2.a_2 {
      private int bitField0;
      private long start;
      private long end;
      private List<Long> ids = Collections.emptyList();

      private Builder() {
      }

      private Builder cloneBuilder() {
         return newBuilder().mergeFromMessage(this.buildPartial());
      }

      /**
       * Bit 4 means ids is a private ArrayList this builder may change; without it the list may be
       * shared or unmodifiable and is copied before any add.
       */
      private void ensureIdsMutable() {
         if((this.bitField0 & 4) != 4) {
            this.ids = new ArrayList<>(this.ids);
            this.bitField0 |= 4;
         }

      }

      @Override
      public final c.a.f.a.b.h_2 M() {
         return this.buildPartial();
      }

      @Override
      public final Object clone() {
         return this.cloneBuilder();
      }

      private Builder mergeFromStream(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 registry) {
         while(true) {
            int tag = input.r();
            switch(tag) {
               case 0:
                  return this;
               case 8:
                  this.bitField0 |= 1;
                  this.start = input.t();
                  break;
               case 16:
                  this.bitField0 |= 2;
                  this.end = input.t();
                  break;
               case 24:
                  this.ensureIdsMutable();
                  this.ids.add(Long.valueOf(input.t()));
                  break;
               // Tag 26 is field 3 length-delimited: the loop reads values until the length limit
               // is used up, then restores the outer limit.
               case 26:
                  // packed form of field 3
                  int length = input.p();
                  int oldLimit = input.f(length);

                  while(true) {
                     if(input.b() <= 0) {
                        input.e(oldLimit);
                        break;
                     }

                     this.ensureIdsMutable();
                     this.ids.add(Long.valueOf(input.t()));
                  }
                  break;
               default:
                  if(!this.h(input, registry, tag)) {
                     return this;
                  }
                  break;
            }
         }
      }

      @Override
      public final c.a.f.a.b.a_2.a_3 d(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 registry) {
         return this.mergeFromStream(input, registry);
      }

      @Override
      public final c.a.f.a.b.h_2.a_2 i(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 registry) {
         return this.mergeFromStream(input, registry);
      }

      public final Builder setStart(long value) {
         this.bitField0 |= 1;
         this.start = value;
         return this;
      }

      public final Builder setEnd(long value) {
         this.bitField0 |= 2;
         this.end = value;
         return this;
      }

      public final Builder addAllIds(Iterable<? extends Long> values) {
         this.ensureIdsMutable();
         c.a.f.a.b.a_2.a_3.a(values, this.ids);
         return this;
      }

      public final Builder mergeFromMessage(PageRange other) {
         if(other == PageRange.getDefaultInstance()) {
            return this;
         } else {
            if(other.hasStart()) {
               this.setStart(other.getStart());
            }

            if(other.hasEnd()) {
               this.setEnd(other.getEnd());
            }

            if(!other.ids.isEmpty()) {
               // An empty builder list borrows the other list and clears bit 4, so a later add
               // copies it first instead of changing the other message.
               if(this.ids.isEmpty()) {
                  this.ids = other.ids;
                  this.bitField0 &= -5;
               } else {
                  this.ensureIdsMutable();
                  this.ids.addAll(other.ids);
               }
            }

            return this;
         }
      }

      public final PageRange buildChecked() {
         PageRange result = this.buildPartial();
         if(!result.isInitialized()) {
            throw c.a.f.a.b.a_2.a_3.g(result);
         } else {
            return result;
         }
      }

      public final PageRange buildPartial() {
         PageRange result = new PageRange(this, (byte)0);
         int bits;
         if((this.bitField0 & 1) == 1) {
            bits = 1;
         } else {
            bits = 0;
         }

         result.start = this.start;
         if((this.bitField0 & 2) == 2) {
            bits |= 2;
         }

         result.end = this.end;
         // The list is frozen and bit 4 cleared so the built message and this builder share it
         // safely; a later add copies it again.
         if((this.bitField0 & 4) == 4) {
            this.ids = Collections.unmodifiableList(this.ids);
            this.bitField0 &= -5;
         }

         result.ids = this.ids;
         // Only bits 1 and 2 go to the message; bit 4 is builder-only state.
         result.bitField0 = bits;
         return result;
      }
   }
}
