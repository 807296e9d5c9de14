/*
 * Groups three byte strings, an int count and a repeated list of Settings messages into an
 * immutable message encoded in the protocol-buffer wire format. NoteGroupBuilder gathers values
 * through setters, mergeFrom and readFrom. Its bitField bits 1 to 8 record scalar presence, while
 * bit 16 tracks whether the builder owns a mutable copy of the item list. buildPartial copies
 * values and presence bits into a new instance and freezes the list, so the message and the
 * builder can share it. The message writes its present fields and every list element, caching the
 * encoded size.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NoteGroup extends lite.protobuf.GeneratedMessageLite {
	   private static final NoteGroup defaultInstance = new NoteGroup();
	   /**
	    * Bits 1, 2, 4 and 8 mark firstBytes, secondBytes, count and thirdBytes; the item list has
	    * no bit and is written whenever it is non-empty.
	    */
	   private int presenceBits;
	   private lite.protobuf.ByteString firstBytes;
	   private lite.protobuf.ByteString secondBytes;
	   private int count;
	   private lite.protobuf.ByteString thirdBytes;
	   private List<Settings> items;
	   private int memoizedIsInitialized = -1;
	   private int memoizedSerializedSize = -1;

	   static {
	      // Without these assignments the default instance's byte strings and list would be null,
	      // and writeTo's loop over items would fail on it.
	      lite.protobuf.ByteString empty = lite.protobuf.ByteString.EMPTY;
	      defaultInstance.firstBytes = empty;
	      defaultInstance.secondBytes = empty;
	      defaultInstance.count = 0;
	      defaultInstance.thirdBytes = empty;
	      defaultInstance.items = Collections.emptyList();
	   }

	   private NoteGroup() {
	   }

	   private NoteGroup(app.cache.proto.NoteGroup.NoteGroupBuilder builder) {
	      super(builder);
	   }

	   NoteGroup(app.cache.proto.NoteGroup.NoteGroupBuilder builder, byte marker) {
	      this(builder);
	   }

	   public static app.cache.proto.NoteGroup.NoteGroupBuilder toBuilder(app.cache.proto.NoteGroup prototype) {
	      app.cache.proto.NoteGroup.NoteGroupBuilder noteGroupBuilder = newBuilder();
	      noteGroupBuilder.mergeFrom(prototype);
	      return noteGroupBuilder;
	   }

	   public static app.cache.proto.NoteGroup getDefaultInstance() {
	      return defaultInstance;
	   }

	   public static app.cache.proto.NoteGroup.NoteGroupBuilder newBuilder() {
	      return new app.cache.proto.NoteGroup.NoteGroupBuilder();
	   }

	   @Override
	   public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
	      this.getSerializedSize();
	      if ((this.presenceBits & 1) == 1) {
	         output.writeBytes(1, this.firstBytes);
	      }

	      if ((this.presenceBits & 2) == 2) {
	         output.writeBytes(2, this.secondBytes);
	      }

	      if ((this.presenceBits & 4) == 4) {
	         output.writeInt32(3, this.count);
	      }

	      if ((this.presenceBits & 8) == 8) {
	         output.writeBytes(4, this.thirdBytes);
	      }

	      // Each element becomes its own field-5 entry, in list order; an empty list writes
	      // nothing.
	      for(int i = 0; i < this.items.size(); ++i) {
	         output.writeMessage(5, this.items.get(i));
	      }

	   }

	   @Override
	   public final int getSerializedSize() {
	      // Example: only count=3 plus one item of encoded size 4 gives 2 for the count field, and
	      // 1 tag + 1 length + 4 for the item, which is 8 bytes.
	      int size = this.memoizedSerializedSize;
	      if (size != -1) {
	         return size;
	      } else {
	         size = 0;
	         if ((this.presenceBits & 1) == 1) {
	            size += lite.protobuf.CodedOutputStream.computeBytesSize(1, this.firstBytes);
	         }

	         if ((this.presenceBits & 2) == 2) {
	            size += lite.protobuf.CodedOutputStream.computeBytesSize(2, this.secondBytes);
	         }

	         if ((this.presenceBits & 4) == 4) {
	            size += lite.protobuf.CodedOutputStream.computeInt32Size(3, this.count);
	         }

	         if ((this.presenceBits & 8) == 8) {
	            size += lite.protobuf.CodedOutputStream.computeBytesSize(4, this.thirdBytes);
	         }

	         for(int i = 0; i < this.items.size(); ++i) {
	        	 size += lite.protobuf.CodedOutputStream.computeMessageSize(5, this.items.get(i));
	         }

	         this.memoizedSerializedSize = size;
	         return size;
	      }
	   }

	   public final boolean hasFirstBytes() {
	      return (this.presenceBits & 1) == 1;
	   }

	   public final lite.protobuf.ByteString getFirstBytes() {
	      return this.firstBytes;
	   }

	   public final boolean hasSecondBytes() {
	      return (this.presenceBits & 2) == 2;
	   }

	   public final lite.protobuf.ByteString getSecondBytes() {
	      return this.secondBytes;
	   }

	   public final boolean hasCount() {
	      return (this.presenceBits & 4) == 4;
	   }

	   public final int getCount() {
	      return this.count;
	   }

	   public final boolean hasThirdBytes() {
	      return (this.presenceBits & 8) == 8;
	   }

	   public final lite.protobuf.ByteString getThirdBytes() {
	      return this.thirdBytes;
	   }

	   public final boolean isInitialized() {
	      int isInitialized = this.memoizedIsInitialized;
	      if (isInitialized != -1) {
	         return isInitialized == 1;
	      } else {
	         this.memoizedIsInitialized = 1;
	         return true;
	      }
	   }

	   /**
	    * Returns the shared list itself, which is always an empty or unmodifiable list, so it
	    * cannot be changed through this message.
	    */
	   public final List<Settings> getItemsList() {
	      return this.items;
	   }

	   @Override
	   protected final Object writeReplace() {
	      return super.writeReplace();
	   }

	   public static final class NoteGroupBuilder extends lite.protobuf.GeneratedMessageLite.Builder {
	      private int bitField;
	      private lite.protobuf.ByteString firstBytes;
	      private lite.protobuf.ByteString secondBytes;
	      private int count;
	      private lite.protobuf.ByteString thirdBytes;
	      private List<Settings> items;

	      private NoteGroupBuilder() {
	         // Byte strings start at EMPTY rather than null, so an untouched builder builds empty
	         // values. The list starts as an immutable empty list that ensureItemsIsMutable
	         // replaces on the first add.
	         lite.protobuf.ByteString empty = lite.protobuf.ByteString.EMPTY;
	         this.firstBytes = empty;
	         this.secondBytes = empty;
	         this.thirdBytes = empty;
	         this.items = Collections.emptyList();
	      }

	      // A zero tag marks the end of the input.
	      private app.cache.proto.NoteGroup.NoteGroupBuilder readFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
	         // Tags 10, 18 and 34 are length-delimited fields 1, 2 and 4, 24 is field 3 as a
	         // varint and 42 is field 5. Repeated scalar fields overwrite earlier values, while
	         // each field-5 entry appends one more item.
	         while(true) {
	            int tag = input.readTag();
	            switch(tag) {
	            case 0:
	               return this;
	            case 10:
	               this.bitField |= 1;
	               this.firstBytes = input.readBytes();
	               break;
	            case 18:
	               this.bitField |= 2;
	               this.secondBytes = input.readBytes();
	               break;
	            case 24:
	               this.bitField |= 4;
	               this.count = input.readInt32();
	               break;
	            case 34:
	               this.bitField |= 8;
	               this.thirdBytes = input.readBytes();
	               break;
	            case 42:
	        	   // Each embedded item is parsed into its own Settings builder and built
	        	   // partially, then appended once the list is this builder's own copy.
	        	   Settings.Builder itemsBuilder = Settings.newBuilder();
	               input.readMessage(itemsBuilder, extensionRegistry);
	               Settings items = itemsBuilder.buildPartialMessage();
	               this.ensureItemsIsMutable();
	               this.items.add(items);
	               break;
	            default:
	               if (!this.parseUnknownField(input, extensionRegistry, tag)) {
	                  return this;
	               }
	            }
	         }
	      }

	      /**
	       * buildPartial freezes this builder's list, and the new builder adopts that same
	       * unmodifiable list. Because bit 16 is then clear on both builders, the first add on
	       * either one makes a copy first.
	       */
	      private app.cache.proto.NoteGroup.NoteGroupBuilder copy() {
	         app.cache.proto.NoteGroup.NoteGroupBuilder noteGroupBuilder = new app.cache.proto.NoteGroup.NoteGroupBuilder();
	         noteGroupBuilder.mergeFrom(this.buildPartial());
	         return noteGroupBuilder;
	      }

	      // Bit 16 marks that items is this builder's own mutable copy.
	      private void ensureItemsIsMutable() {
	         // Copies at most once per ownership. The bit stays set until buildPartial or an
	         // adopting mergeFrom clears it, so repeated adds reuse the same ArrayList.
	         if ((this.bitField & 16) != 16) {
	            this.items = new ArrayList<>(this.items);
	            this.bitField |= 16;
	         }

	      }

	      @Override
	      public final Object clone() {
	         return this.copy();
	      }

	      @Override
	      public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
	         return this.readFrom(input, extensionRegistry);
	      }

	      public final app.cache.proto.NoteGroup.NoteGroupBuilder setFirstBytes(lite.protobuf.ByteString value) {
	         if (value == null) {
	            // throw null raises a NullPointerException, leaving the builder unchanged.
	            throw null;
	         } else {
	            this.bitField |= 1;
	            this.firstBytes = value;
	            return this;
	         }
	      }

	      public final app.cache.proto.NoteGroup.NoteGroupBuilder setSecondBytes(lite.protobuf.ByteString value) {
	         if (value == null) {
	            throw null;
	         } else {
	            this.bitField |= 2;
	            this.secondBytes = value;
	            return this;
	         }
	      }

	      public final app.cache.proto.NoteGroup.NoteGroupBuilder setCount(int value) {
	         this.bitField |= 4;
	         this.count = value;
	         return this;
	      }

	      public final app.cache.proto.NoteGroup.NoteGroupBuilder setThirdBytes(lite.protobuf.ByteString value) {
	         if (value == null) {
	            throw null;
	         } else {
	            this.bitField |= 8;
	            this.thirdBytes = value;
	            return this;
	         }
	      }

	      public final app.cache.proto.NoteGroup.NoteGroupBuilder mergeFrom(app.cache.proto.NoteGroup other) {
	         if (other == app.cache.proto.NoteGroup.getDefaultInstance()) {
	            return this;
	         } else {
	            if (other.hasFirstBytes()) {
	               this.setFirstBytes(other.getFirstBytes());
	            }

	            if (other.hasSecondBytes()) {
	               this.setSecondBytes(other.getSecondBytes());
	            }

	            if (other.hasCount()) {
	               this.setCount(other.getCount());
	            }

	            if (other.hasThirdBytes()) {
	               this.setThirdBytes(other.getThirdBytes());
	            }

	            // An empty source list changes nothing; an empty target adopts the source list by
	            // reference instead of copying it.
	            if (!other.items.isEmpty()) {
	               if (this.items.isEmpty()) {
	                  this.items = other.items;
	                  // -17 clears bit 16, marking the adopted list as not owned, so the next add
	                  // copies it rather than altering the other message's list.
	                  this.bitField &= -17;
	               } else {
	                  // The target takes its own copy if needed and appends, keeping its own items
	                  // ahead of the other message's items.
	                  this.ensureItemsIsMutable();
	                  this.items.addAll(other.items);
	               }
	            }

	            return this;
	         }
	      }

	      public final app.cache.proto.NoteGroup build() {
	         app.cache.proto.NoteGroup result = this.buildPartial();
	         if (!result.isInitialized()) {
	            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
	         } else {
	            return result;
	         }
	      }

	      /**
	       * Only bits 1 to 8 become presenceBits, never the list-ownership bit. Example: bitField
	       * 1|8|16 = 25 gives presenceBits 9 (firstBytes and thirdBytes present) and freezes the
	       * list.
	       */
	      public final app.cache.proto.NoteGroup buildPartial() {
	         byte bitsPresence = 0;
	         app.cache.proto.NoteGroup result = new app.cache.proto.NoteGroup(this, (byte)0);
	         int from_bitField = this.bitField;
	         byte to_bitField;
	         if ((from_bitField & 1) == 1) {
	            to_bitField = 1;
	         } else {
	            to_bitField = 0;
	         }

	         result.firstBytes = this.firstBytes;
	         if ((from_bitField & 2) == 2) {
	            to_bitField |= 2;
	         }

	         result.secondBytes = this.secondBytes;
	         if ((from_bitField & 4) == 4) {
	            to_bitField |= 4;
	         }

	         result.count = this.count;
	         if ((from_bitField & 8) == 8) {
	            bitsPresence = (byte)(to_bitField | 8);
	         } else {
	            bitsPresence = to_bitField;
	         }

	         result.thirdBytes = this.thirdBytes;
	         // The built message shares the list read-only.
	         if ((this.bitField & 16) == 16) {
	            this.items = Collections.unmodifiableList(this.items);
	            // Clearing bit 16 makes the next add on this builder copy into a fresh ArrayList,
	            // leaving the built message's list as it was.
	            this.bitField &= -17;
	         }

	         result.items = this.items;
	         result.presenceBits = bitsPresence;
	         return result;
	      }

	   }
}
