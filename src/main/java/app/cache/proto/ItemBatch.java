/*
 * Stores an optional byte-string name and a repeated list of nested CacheEntry2 messages as an
 * immutable protobuf-lite message. The Builder fills both from parsePartialFrom or from another
 * ItemBatch. build hands the list to the message wrapped unmodifiable and clears bit 2, so the
 * builder copies it before its next change. writeTo emits the name, then each item as a
 * length-delimited field 2, after getSerializedSize has cached the total. buildPartial and
 * cloneBuilder both go through build.
 */
package app.cache.proto;

import lite.protobuf.ByteString;
import lite.protobuf.CodedInputStream;
import lite.protobuf.CodedOutputStream;
import lite.protobuf.ExtensionRegistryLite;
import lite.protobuf.GeneratedMessageLite;
import lite.protobuf.MessageLite;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemBatch extends GeneratedMessageLite {
   private static final ItemBatch DEFAULT_INSTANCE;
   /**
    * Only bit 1 is used, for name present. An absent name reads as ByteString.EMPTY.
    */
   private int bitField;
   private ByteString name;
   private List<CacheEntry2> items;
   private int memoizedSerializedSize;

   private ItemBatch(ItemBatch.Builder builder) {
      super(builder);
      this.memoizedSerializedSize = -1;
   }

   private ItemBatch() {
      this.memoizedSerializedSize = -1;
   }

   ItemBatch(ItemBatch.Builder builder, byte ignored) {
      this(builder);
   }

   public static ItemBatch getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static ItemBatch.Builder newBuilder() {
      return new ItemBatch.Builder();
   }

   @Override
   public final void writeTo(CodedOutputStream output) throws IOException {
      this.getSerializedSize();
      if ((this.bitField & 1) == 1) {
         output.writeBytes(1, this.name);
      }

      for(int index = 0; index < this.items.size(); ++index) {
         // writeMessage writes the field tag, then the item's length, then its bytes.
         output.writeMessage(2, this.items.get(index));
      }

   }

   @Override
   public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if ((this.bitField & 1) == 1) {
            size = 0 + CodedOutputStream.computeBytesSize(1, this.name);
         }

         int total = size;

         for(int index = 0; index < this.items.size(); ++index) {
            // Each term covers the tag, the length varint and the item's own size. For example, an
            // item of 37 bytes adds 1 + 1 + 37 = 39.
            total += CodedOutputStream.computeMessageSize(2, this.items.get(index));
         }

         this.memoizedSerializedSize = total;
         return total;
      }
   }

   public final boolean hasName() {
      return (this.bitField & 1) == 1;
   }

   public final ByteString getName() {
      return this.name;
   }

   public final List<CacheEntry2> getItemsList() {
      return this.items;
   }

   @Override
   protected final Object writeReplace() {
      return super.writeReplace();
   }

   static {
      ItemBatch instance = new ItemBatch();
      DEFAULT_INSTANCE = instance;
      instance.name = ByteString.EMPTY;
      DEFAULT_INSTANCE.items = Collections.emptyList();
   }

   public static final class Builder extends GeneratedMessageLite.Builder {
      private int bitField;
      private ByteString name;
      private List<CacheEntry2> items;

      private Builder() {
         this.name = ByteString.EMPTY;
         this.items = Collections.emptyList();
      }

      private ItemBatch.Builder parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) {
         while(true) {
            int tag = input.readTag();
            if (tag == 0) {
               return this;
            }

            // Tag 10 is field 1 length-delimited and 18 is field 2 the same way. A repeated tag 10
            // replaces the name, while each tag 18 appends one item, so items keep their wire
            // order.
            if (tag != 10) {
               if (tag != 18) {
                  if (!this.parseUnknownField(input, registry, tag)) {
                     return this;
                  }
               } else {
                  // Each item is read into a fresh builder and finished with buildPartial, so this
                  // path applies no initialization check to the nested message.
                  CacheEntry2.Builder itemBuilder = CacheEntry2.newBuilder();
                  input.readMessage(itemBuilder, registry);
                  CacheEntry2 item = itemBuilder.buildPartial();
                  this.ensureItemsIsMutable();
                  this.items.add(item);
               }
            } else {
               this.bitField |= 1;
               this.name = input.readBytes();
            }
         }
      }

      /**
       * The copy adopts the list that build just froze, so both builders share it until one of
       * them adds to it.
       */
      private ItemBatch.Builder cloneBuilder() {
         ItemBatch.Builder copy = new ItemBatch.Builder();
         copy.mergeFrom(this.build());
         return copy;
      }

      /**
       * Bit 2 means items is an ArrayList this builder owns. Without it, the list may belong to a
       * built message or to another ItemBatch.
       */
      private void ensureItemsIsMutable() {
         if ((this.bitField & 2) != 2) {
            this.items = new ArrayList(this.items);
            this.bitField |= 2;
         }

      }

      @Override
      public final MessageLite buildPartial() {
         return this.build();
      }

      @Override
      public final Object clone() {
         return this.cloneBuilder();
      }

      @Override
      public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) {
         return this.parsePartialFrom(input, registry);
      }

      public final ItemBatch.Builder mergeFrom(ItemBatch other) {
         if (other == ItemBatch.getDefaultInstance()) {
            return this;
         } else {
            if (other.hasName()) {
               ByteString otherName = other.getName();
               // throw null raises NullPointerException before this builder's name or bits change.
               if (otherName == null) {
                  throw null;
               }

               this.bitField |= 1;
               this.name = otherName;
            }

            if (!other.items.isEmpty()) {
               // An empty list here adopts other's list object and clears bit 2, so a later add
               // copies it instead of changing other. Otherwise other's items are appended after
               // this builder's.
               if (this.items.isEmpty()) {
                  this.items = other.items;
                  this.bitField &= -3;
               } else {
                  this.ensureItemsIsMutable();
                  this.items.addAll(other.items);
               }
            }

            return this;
         }
      }

      public final ItemBatch build() {
         ItemBatch result = new ItemBatch(this, (byte)0);
         int bits;
         if ((this.bitField & 1) == 1) {
            bits = 1;
         } else {
            bits = 0;
         }

         result.name = this.name;
         // Freezing the list and clearing bit 2 makes any later add copy it first, so the returned
         // message's list stays unchanged.
         if ((this.bitField & 2) == 2) {
            this.items = Collections.unmodifiableList(this.items);
            this.bitField &= -3;
         }

         result.items = this.items;
         result.bitField = bits;
         return result;
      }
   }
}
