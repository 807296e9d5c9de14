/*
 * Holds cache settings as a protobuf lite message: an optional bytes payload (field 1), an
 * unsigned limit (field 2), a boolean enabled (field 3) and a repeated list of Metrics messages
 * (field 4). The three scalar fields track presence in bitField0 with bits 1, 2 and 4. The list
 * has no presence bit and is written once per element. In the Builder, bit 8 instead marks that
 * rules is a private ArrayList it may change. Without that bit the list may be shared with a built
 * message or another settings object, and it is copied before the first add. buildPartial wraps
 * the list with Collections.unmodifiableList and hands that same list to the message.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CacheSettings extends lite.protobuf.GeneratedMessageLite {
   private int bitField0;
   private lite.protobuf.ByteString payload;
   private int limit;
   private boolean enabled;
   /**
    * Never null: the default instance and every builder start from an empty list, and buildPartial
    * always assigns one.
    */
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
   public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
      // Fills the size memo before writing.
      this.getSerializedSize();
      if((this.bitField0 & 1) == 1) {
         output.writeBytes(1, this.payload);
      }

      if((this.bitField0 & 2) == 2) {
         output.writeUInt32(2, this.limit);
      }

      if((this.bitField0 & 4) == 4) {
         output.writeBool(3, this.enabled);
      }

      // Each rule is written in list order as a length-delimited field 4, prefixed with its own
      // size.
      for(int index = 0; index < this.rules.size(); ++index) {
         output.writeMessage(4, this.rules.get(index));
      }

   }

   @Override
   public final int getSerializedSize() {
      int size = this.serializedSizeMemo;
      if(size != -1) {
         return size;
      } else {
         size = 0;
         if((this.bitField0 & 1) == 1) {
            size = 0 + lite.protobuf.CodedOutputStream.computeBytesSize(1, this.payload);
         }

         if((this.bitField0 & 2) == 2) {
            size += lite.protobuf.CodedOutputStream.computeUInt32Size(2, this.limit);
         }

         if((this.bitField0 & 4) == 4) {
            size += lite.protobuf.CodedOutputStream.computeBoolSize(3, this.enabled);
         }

         // Each rule adds its tag byte, a length varint and its own size. For example, a rule
         // whose body is 3 bytes adds 1 + 1 + 3 = 5.
         int total = size;

         for(int index = 0; index < this.rules.size(); ++index) {
            total += lite.protobuf.CodedOutputStream.computeMessageSize(4, this.rules.get(index));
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

   public final lite.protobuf.ByteString getPayload() {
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

   /**
    * Returns the stored list itself. On a built message this is either an empty list or a list
    * wrapped as unmodifiable by a builder.
    */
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
      // ByteString.EMPTY is the default payload used when none is set; the builder starts from it too.
      defaultInstance.payload = lite.protobuf.ByteString.EMPTY;
      defaultInstance.limit = 0;
      defaultInstance.enabled = false;
      defaultInstance.rules = Collections.emptyList();
   }

   public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
      /**
       * Bits 1, 2 and 4 mirror the message's field presence. Bit 8 means rules is a private
       * mutable copy.
       */
      private int bitField0;
      private lite.protobuf.ByteString payload;
      private int limit;
      private boolean enabled;
      private List<Metrics> rules;

      private Builder() {
         this.payload = lite.protobuf.ByteString.EMPTY;
         this.rules = Collections.emptyList();
      }

      private Builder cloneBuilder() {
         // buildPartial wraps rules as unmodifiable and clears bit 8, so after cloning this
         // builder also copies its list on its next add.
         return newBuilder().mergeFromMessage(this.buildPartial());
      }

      /**
       * Copy-on-write: the first change after sharing or building copies the list into a new
       * ArrayList and sets bit 8. Later adds skip the copy, and the list that was shared is left
       * as it was.
       */
      private void ensureRulesMutable() {
         if((this.bitField0 & 8) != 8) {
            this.rules = new ArrayList<>(this.rules);
            this.bitField0 |= 8;
         }

      }

      @Override
      public final Object clone() {
         return this.cloneBuilder();
      }

      private Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
               case 0:
                  return this;
               case 10:
                  this.bitField0 |= 1;
                  this.payload = input.readBytes();
                  break;
               case 16:
                  this.bitField0 |= 2;
                  this.limit = input.readUInt32();
                  break;
               case 24:
                  this.bitField0 |= 4;
                  this.enabled = input.readBool();
                  break;
               case 34:
                  // Each field 4 record is parsed into a fresh Metrics builder and appended, so
                  // records accumulate rather than replace one another.
                  Metrics.Builder ruleBuilder = Metrics.newBuilder();
                  input.readMessage(ruleBuilder, registry);
                  Metrics rule = ruleBuilder.build();
                  this.ensureRulesMutable();
                  this.rules.add(rule);
                  break;
               default:
                  if(!this.parseUnknownField(input, registry, tag)) {
                     return this;
                  }
                  break;
            }
         }
      }

      @Override
      public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
         return this.mergeFromStream(input, registry);
      }

      public final Builder mergeFromMessage(CacheSettings other) {
         if(other == CacheSettings.getDefaultInstance()) {
            return this;
         } else {
            if(other.hasPayload()) {
               lite.protobuf.ByteString payload = other.getPayload();
               if(payload == null) {
                  // throw null raises a NullPointerException, so a present but null payload aborts
                  // the merge before this builder changes.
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

            // An empty source list leaves rules alone. An empty builder list takes the source list
            // by reference and clears bit 8, so the next add copies it first. For example, merging
            // [a] into [] shares [a], and merging [b] afterwards copies it to give [a, b].
            if(!other.rules.isEmpty()) {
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

      /**
       * Scalars are copied whatever their bits. Payload and limit bits gather in bits, enabled in
       * enabledBit, and bit 8 never reaches the message.
       */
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
         if((this.bitField0 & 8) == 8) {
            // Wrapping the list and clearing bit 8 lets the message keep this exact list. The
            // builder's next add works on a copy, so the built message never sees later changes.
            this.rules = Collections.unmodifiableList(this.rules);
            this.bitField0 &= -9;
         }

         result.rules = this.rules;
         result.bitField0 = enabledBit | bits;
         return result;
      }
   }
}
