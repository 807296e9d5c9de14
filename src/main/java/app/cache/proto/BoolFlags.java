/*
 * Holds four booleans and one int as an immutable message that is encoded in the protocol-buffer
 * wire format, with a bit mask recording which fields were set. A BoolFlagsBuilder collects values
 * through setters, mergeFrom or readFrom, and each of these turns on a builder bit. buildPartial
 * then copies the values and bits into a new instance. That instance writes only the fields whose
 * presence bit is on, in field-number order, and caches its encoded size on first request.
 */
package app.cache.proto;

import java.io.IOException;

public final class BoolFlags extends lite.protobuf.GeneratedMessageLite {
   /**
    * Shared empty message returned by getDefaultInstance; its presenceBits stays 0, so every has*
    * method on it returns false.
    */
   private static final app.cache.proto.BoolFlags defaultInstance = new app.cache.proto.BoolFlags();
   /**
    * Bit 1 = flagOne, 2 = flagTwo, 4 = flagThree, 8 = flagFour, 16 = count; a field is written
    * only when its bit is on, so a false or 0 that was set explicitly is still serialized.
    */
   private int presenceBits;
   private boolean flagOne;
   private boolean flagTwo;
   private boolean flagThree;
   private boolean flagFour;
   private int count;
   private int memoizedIsInitialized = -1;
   /**
    * -1 means not yet computed; it is never reset, which holds because fields are assigned only in
    * the static block and in buildPartial, before an instance is handed out.
    */
   private int memoizedSerializedSize = -1;

   static {
      defaultInstance.flagOne = false;
      defaultInstance.flagTwo = false;
      defaultInstance.flagThree = false;
      defaultInstance.flagFour = false;
      defaultInstance.count = 0;
   }

   private BoolFlags() {
   }

   private BoolFlags(app.cache.proto.BoolFlags.BoolFlagsBuilder builder) {
      super(builder);
   }

   BoolFlags(app.cache.proto.BoolFlags.BoolFlagsBuilder builder, byte marker) {
      this(builder);
   }

   /**
    * Returns a new builder preloaded with every field the prototype marks present; absent fields
    * keep builder defaults.
    */
   public static app.cache.proto.BoolFlags.BoolFlagsBuilder toBuilder(app.cache.proto.BoolFlags prototype) {
      app.cache.proto.BoolFlags.BoolFlagsBuilder builder = newBuilder();
      builder.mergeFrom(prototype);
      return builder;
   }

   public static app.cache.proto.BoolFlags getDefaultInstance() {
      return defaultInstance;
   }

   public static app.cache.proto.BoolFlags.BoolFlagsBuilder newBuilder() {
      return new app.cache.proto.BoolFlags.BoolFlagsBuilder();
   }

   @Override
   public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
      // Fills the size cache before writing; the returned size is not used here.
      this.getSerializedSize();
      if ((this.presenceBits & 1) == 1) {
         output.writeBool(1, this.flagOne);
      }

      if ((this.presenceBits & 2) == 2) {
         output.writeBool(2, this.flagTwo);
      }

      if ((this.presenceBits & 4) == 4) {
         output.writeBool(3, this.flagThree);
      }

      if ((this.presenceBits & 8) == 8) {
         output.writeBool(4, this.flagFour);
      }

      if ((this.presenceBits & 16) == 16) {
         // Plain int32 varint: a negative count takes ten bytes on the wire.
         output.writeInt32(5, this.count);
      }

   }

   @Override
   public final int getSerializedSize() {
      // Sums sizes of present fields only; with flagOne and count=1 set the result is 2 + 2 = 4
      // (one tag byte and one value byte each).
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if ((this.presenceBits & 1) == 1) {
            size += lite.protobuf.CodedOutputStream.computeBoolSize(1, this.flagOne);
         }

         if ((this.presenceBits & 2) == 2) {
            size += lite.protobuf.CodedOutputStream.computeBoolSize(2, this.flagTwo);
         }

         if ((this.presenceBits & 4) == 4) {
            size += lite.protobuf.CodedOutputStream.computeBoolSize(3, this.flagThree);
         }

         if ((this.presenceBits & 8) == 8) {
            size += lite.protobuf.CodedOutputStream.computeBoolSize(4, this.flagFour);
         }

         if ((this.presenceBits & 16) == 16) {
            size += lite.protobuf.CodedOutputStream.computeInt32Size(5, this.count);
         }

         this.memoizedSerializedSize = size;
         return size;
      }
   }

   public final boolean hasFlagOne() {
      return (this.presenceBits & 1) == 1;
   }

   public final boolean getFlagOne() {
      return this.flagOne;
   }

   public final boolean hasFlagTwo() {
      return (this.presenceBits & 2) == 2;
   }

   public final boolean getFlagTwo() {
      return this.flagTwo;
   }

   public final boolean hasFlagThree() {
      return (this.presenceBits & 4) == 4;
   }

   public final boolean getFlagThree() {
      return this.flagThree;
   }

   public final boolean hasFlagFour() {
      return (this.presenceBits & 8) == 8;
   }

   public final boolean getFlagFour() {
      return this.flagFour;
   }

   /**
    * No required fields exist, so the first call caches 1 and every call returns true, which means
    * build never throws.
    */
   public final boolean isInitialized() {
      int isInitialized = this.memoizedIsInitialized;
      if (isInitialized != -1) {
         return isInitialized == 1;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   public final boolean hasCount() {
      return (this.presenceBits & 16) == 16;
   }

   public final int getCount() {
      return this.count;
   }

   @Override
   protected final Object writeReplace() {
      return super.writeReplace();
   }

   /**
    * Mutable staging area whose bitField uses the same bit layout as presenceBits.
    */
   public static final class BoolFlagsBuilder extends lite.protobuf.GeneratedMessageLite.Builder {
      private int bitField;
      private boolean flagOne;
      private boolean flagTwo;
      private boolean flagThree;
      private boolean flagFour;
      private int count;

      // A zero tag marks the end of the input.
      private app.cache.proto.BoolFlags.BoolFlagsBuilder readFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
         // Each tag is field number times 8 plus wire type, so 8, 16, 24 and 32 are fields 1 to 4
         // as varints and 40 is field 5. A repeated field overwrites the earlier value, and
         // builder values absent from the input are kept.
         while(true) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
               return this;
            case 8:
               this.bitField |= 1;
               this.flagOne = input.readBool();
               break;
            case 16:
               this.bitField |= 2;
               this.flagTwo = input.readBool();
               break;
            case 24:
               this.bitField |= 4;
               this.flagThree = input.readBool();
               break;
            case 32:
               this.bitField |= 8;
               this.flagFour = input.readBool();
               break;
            case 40:
               this.bitField |= 16;
               this.count = input.readInt32();
               break;
            default:
               // Other tags go to the base class; if it returns false, parsing stops and the
               // builder keeps what it has read so far.
               if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                  return this;
               }
            }
         }
      }

      /**
       * Snapshots the current values through buildPartial and merges them into a fresh builder, so
       * the two builders change independently afterwards.
       */
      private app.cache.proto.BoolFlags.BoolFlagsBuilder copy() {
         app.cache.proto.BoolFlags.BoolFlagsBuilder builder = new app.cache.proto.BoolFlags.BoolFlagsBuilder();
         builder.mergeFrom(this.buildPartial());
         return builder;
      }

      @Override
      public final Object clone() {
         return this.copy();
      }

      @Override
      public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
         return this.readFrom(input, extensionRegistry);
      }

      public final app.cache.proto.BoolFlags.BoolFlagsBuilder setFlagOne(boolean value) {
         this.bitField |= 1;
         this.flagOne = value;
         return this;
      }

      public final app.cache.proto.BoolFlags.BoolFlagsBuilder setFlagTwo(boolean value) {
         this.bitField |= 2;
         this.flagTwo = value;
         return this;
      }

      public final app.cache.proto.BoolFlags.BoolFlagsBuilder setFlagThree(boolean value) {
         this.bitField |= 4;
         this.flagThree = value;
         return this;
      }

      public final app.cache.proto.BoolFlags.BoolFlagsBuilder setCount(int value) {
         this.bitField |= 16;
         this.count = value;
         return this;
      }

      /**
       * Copies only the fields that other marks present, overwriting this builder's values and
       * setting their bits. The default instance is skipped by reference comparison, since it has
       * nothing present.
       */
      public final app.cache.proto.BoolFlags.BoolFlagsBuilder mergeFrom(app.cache.proto.BoolFlags other) {
         if (other == app.cache.proto.BoolFlags.getDefaultInstance()) {
            return this;
         } else {
            boolean value;
            if (other.hasFlagOne()) {
               value = other.getFlagOne();
               this.bitField |= 1;
               this.flagOne = value;
            }

            if (other.hasFlagTwo()) {
               value = other.getFlagTwo();
               this.bitField |= 2;
               this.flagTwo = value;
            }

            if (other.hasFlagThree()) {
               value = other.getFlagThree();
               this.bitField |= 4;
               this.flagThree = value;
            }

            if (other.hasFlagFour()) {
               value = other.getFlagFour();
               this.bitField |= 8;
               this.flagFour = value;
            }

            if (other.hasCount()) {
               int countValue = other.getCount();
               this.bitField |= 16;
               this.count = countValue;
            }

            return this;
         }
      }

      public final app.cache.proto.BoolFlags build() {
         app.cache.proto.BoolFlags result = this.buildPartial();
         if (!result.isInitialized()) {
            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      /**
       * Builder bits become presenceBits one field at a time, while all five values are copied
       * whether set or not. Example: bitField 1|4|16 = 21 gives to_bitField 5 and then
       * bitsPresence 21, so hasFlagOne, hasFlagThree and hasCount are true.
       */
      public final app.cache.proto.BoolFlags buildPartial() {
         byte bitsPresence = 0;
         app.cache.proto.BoolFlags result = new app.cache.proto.BoolFlags(this, (byte)0);
         int from_bitField = this.bitField;
         byte to_bitField;
         if ((from_bitField & 1) == 1) {
            to_bitField = 1;
         } else {
            to_bitField = 0;
         }

         result.flagOne = this.flagOne;
         if ((from_bitField & 2) == 2) {
            to_bitField |= 2;
         }

         result.flagTwo = this.flagTwo;
         if ((from_bitField & 4) == 4) {
            to_bitField |= 4;
         }

         result.flagThree = this.flagThree;
         if ((from_bitField & 8) == 8) {
            to_bitField |= 8;
         }

         result.flagFour = this.flagFour;
         if ((from_bitField & 16) == 16) {
            bitsPresence = (byte)(to_bitField | 16);
         } else {
            bitsPresence = to_bitField;
         }

         result.count = this.count;
         result.presenceBits = bitsPresence;
         return result;
      }

   private BoolFlagsBuilder() {
   }
   }
}
