package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message with optional payload (bit 1), limit (bit 2) and enabled (bit 4), plus repeated rules of
 * type Metrics.
 */
public final class CacheSettings extends c.a.f.a.b.f_2 {
   private int bitField0;
   private c.a.f.a.b.b_2 payload;
   private int limit;
   private boolean enabled;
   private List<Metrics> rules;
   private int serializedSizeMemo = -1;
   private static final CacheSettings defaultInstance;

   private CacheSettings(Builder builder) {
      super(builder);
   }

   private CacheSettings() {
   }

   public static Builder newBuilder() {
      return new Builder();
   }

   public static CacheSettings getDefaultInstance() {
      return defaultInstance;
   }

   @Override
   public final void a(c.a.f.a.b.d_2 output) throws IOException {
      // Filling the size memo first lets nested rule sizes be reused while writing.
      this.b();
      if((this.bitField0 & 1) == 1) {
         output.y(1, this.payload);
      }

      if((this.bitField0 & 2) == 2) {
         output.N(2, this.limit);
      }

      if((this.bitField0 & 4) == 4) {
         output.w(3, this.enabled);
      }

      // Each rule is written as its own field 4 entry, in list order.
      for(int index = 0; index < this.rules.size(); ++index) {
         output.E(4, this.rules.get(index));
      }

   }

   @Override
   public final int b() {
      int size = this.serializedSizeMemo;
      if(size != -1) {
         return size;
      } else {
         size = 0;
         if((this.bitField0 & 1) == 1) {
            size = 0 + c.a.f.a.b.d_2.d(1, this.payload);
         }

         if((this.bitField0 & 2) == 2) {
            size += c.a.f.a.b.d_2.o(2, this.limit);
         }

         if((this.bitField0 & 4) == 4) {
            size += c.a.f.a.b.d_2.b(3, this.enabled);
         }

         // Rule sizes are added to the scalar fields' total; each entry includes its tag and
         // length prefix.
         int total = size;

         for(int index = 0; index < this.rules.size(); ++index) {
            total += c.a.f.a.b.d_2.j(4, this.rules.get(index));
         }

         this.serializedSizeMemo = total;
         return total;
      }
   }

   public final boolean hasPayload() {
      boolean present;
      if((this.bitField0 & 1) == 1) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final c.a.f.a.b.b_2 getPayload() {
      return this.payload;
   }

   public final boolean hasLimit() {
      boolean present;
      if((this.bitField0 & 2) == 2) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final int getLimit() {
      return this.limit;
   }

   public final boolean hasEnabled() {
      boolean present;
      if((this.bitField0 & 4) == 4) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final boolean getEnabled() {
      return this.enabled;
   }

   public final List<Metrics> getRulesList() {
      return this.rules;
   }

   @Override
   protected final Object writeReplace() {
      return super.writeReplace();
   }

   CacheSettings(Builder builder, byte unused) {
      this(builder);
   }

   static {
      defaultInstance = new CacheSettings();
      // b_2.c is the default payload used when none is set; the builder starts from it too.
      defaultInstance.payload = c.a.f.a.b.b_2.c;
      defaultInstance.limit = 0;
      defaultInstance.enabled = false;
      defaultInstance.rules = Collections.emptyList();
   }

   public static final class Builder extends c.a.f.a.b.f_2.a_2 {
      private int bitField0;
      private c.a.f.a.b.b_2 payload;
      private int limit;
      private boolean enabled;
      private List<Metrics> rules;

      private Builder() {
         this.payload = c.a.f.a.b.b_2.c;
         this.rules = Collections.emptyList();
      }

      private Builder cloneBuilder() {
         return newBuilder().mergeFromMessage(this.buildPartial());
      }

      /**
       * Bit 8 marks rules as this builder's own ArrayList; it is copied before the first change so
       * a shared list is never altered.
       */
      private void ensureRulesMutable() {
         if((this.bitField0 & 8) != 8) {
            this.rules = new ArrayList<>(this.rules);
            this.bitField0 |= 8;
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
               case 10:
                  this.bitField0 |= 1;
                  this.payload = input.h();
                  break;
               case 16:
                  this.bitField0 |= 2;
                  this.limit = input.s();
                  break;
               case 24:
                  this.bitField0 |= 4;
                  this.enabled = input.g();
                  break;
               // Tag 34 is field 4 length-delimited: each rule is parsed into a fresh builder and
               // built before it is appended.
               case 34:
                  Metrics.Builder ruleBuilder = Metrics.newBuilder();
                  input.k(ruleBuilder, registry);
                  Metrics rule = ruleBuilder.build();
                  this.ensureRulesMutable();
                  this.rules.add(rule);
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

      public final Builder mergeFromMessage(CacheSettings other) {
         if(other == CacheSettings.getDefaultInstance()) {
            return this;
         } else {
            if(other.hasPayload()) {
               c.a.f.a.b.b_2 payload = other.getPayload();
               // A present payload must not be null; this throws a NullPointerException before
               // anything is changed.
               if(payload == null) {
                  throw null;
               }

               this.bitField0 |= 1;
               this.payload = payload;
            }

            if(other.hasLimit()) {
               int limit = other.getLimit();
               this.bitField0 |= 2;
               this.limit = limit;
            }

            if(other.hasEnabled()) {
               boolean enabled = other.getEnabled();
               this.bitField0 |= 4;
               this.enabled = enabled;
            }

            if(!other.rules.isEmpty()) {
               // An empty builder list borrows other.rules and clears bit 8, so any later add
               // copies it first.
               if(this.rules.isEmpty()) {
                  this.rules = other.rules;
                  this.bitField0 &= -9;
               } else {
                  this.ensureRulesMutable();
                  this.rules.addAll(other.rules);
               }
            }

            return this;
         }
      }

      public final CacheSettings buildPartial() {
         CacheSettings result = new CacheSettings(this, (byte)0);
         int enabledBit = 0;
         int bits;
         if((this.bitField0 & 1) == 1) {
            bits = 1;
         } else {
            bits = 0;
         }

         result.payload = this.payload;
         if((this.bitField0 & 2) == 2) {
            bits |= 2;
         }

         result.limit = this.limit;
         if((this.bitField0 & 4) == 4) {
            enabledBit = 4;
         }

         result.enabled = this.enabled;
         // Freezing the list and clearing bit 8 lets the message share it; the builder copies
         // again on its next change.
         if((this.bitField0 & 8) == 8) {
            this.rules = Collections.unmodifiableList(this.rules);
            this.bitField0 &= -9;
         }

         result.rules = this.rules;
         // Bit 8 is builder state and is left out of the message's presence bits.
         result.bitField0 = enabledBit | bits;
         return result;
      }
   }
}
