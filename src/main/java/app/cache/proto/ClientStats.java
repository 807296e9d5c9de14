/*
 * Holds an immutable message of six optional fields (three longs, an int and two nested messages)
 * together with a Builder that assembles it from setters, from another instance or from a
 * protobuf-encoded stream. Each field's presence is one bit in bitField, 1 for sentBytes up to 32
 * for flags. The same bit decides whether writeTo emits the field, whether getSerializedSize
 * counts it and what its has-method returns. The Builder collects values and bits, and
 * buildPartialMessage copies both into a new instance. Serialized size and initialization state
 * are computed once and cached in fields that start at -1.
 */
package app.cache.proto;

import java.io.IOException;

public final class ClientStats extends lite.protobuf.GeneratedMessageLite {
   /**
    * Shared empty instance whose bitField stays 0, so every has-method on it returns false; the
    * static block at the end of the class fills its nested fields after it is created.
    */
   private static final ClientStats defaultInstance = new ClientStats();
   /**
    * Presence bits: 1 sentBytes, 2 header, 4 receivedBytes, 8 durationMillis, 16 details, 32
    * flags. A getter returns the stored value whether or not its bit is set.
    */
   private int bitField;
   private long sentBytes;
   private Envelope3 header;
   private long receivedBytes;
   private long durationMillis;
   private BoolFlags details;
   private int flags;
   /**
    * -1 means not yet checked; isInitialized stores 1 on its first call.
    */
   private int memoizedIsInitialized = -1;
   /**
    * -1 means not yet computed; the first getSerializedSize call stores the total, and nothing
    * shown resets it, so it depends on fields not changing once the instance is built.
    */
   private int memoizedSerializedSize = -1;

   private ClientStats() {
   }

   private ClientStats(ClientStats.Builder builder) {
      super(builder);
   }

   /**
    * Package-visible constructor used by buildPartialMessage; the byte argument only selects this
    * overload.
    */
   ClientStats(ClientStats.Builder builder, byte ignored) {
      this(builder);
   }

   public static ClientStats.Builder newBuilder() {
      return new ClientStats.Builder();
   }

   /**
    * Returns a builder seeded with each field present in prototype through mergeFrom; passing the
    * default instance yields an empty builder.
    */
   public static ClientStats.Builder newBuilderFrom(ClientStats prototype) {
      ClientStats.Builder builder = newBuilder();
      builder.mergeFrom(prototype);
      return builder;
   }

   public static ClientStats getDefaultInstance() {
      return defaultInstance;
   }

   public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
      // Fills the size cache before any bytes are written; the returned value is not used here.
      this.getSerializedSize();
      // Fields are written in field-number order, each only when its presence bit is set, so an
      // unset field produces no bytes at all.
      if((this.bitField & 1) == 1) {
         output.writeInt64(1, this.sentBytes);
      }

      if((this.bitField & 2) == 2) {
         output.writeMessage(2, this.header);
      }

      if((this.bitField & 4) == 4) {
         output.writeInt64(3, this.receivedBytes);
      }

      if((this.bitField & 8) == 8) {
         // durationMillis uses a different long encoding from sentBytes and receivedBytes; the
         // sizing in getSerializedSize() must use the matching helper computeUInt64Size, not computeInt64Size.
         output.writeUInt64(4, this.durationMillis);
      }

      if((this.bitField & 16) == 16) {
         output.writeMessage(5, this.details);
      }

      if((this.bitField & 32) == 32) {
         output.writeUInt32(6, this.flags);
      }

   }

   /**
    * Sums the encoded size of each present field in field order; each helper must match the write
    * call in writeTo() for the same field or the cached size will disagree with the bytes written.
    */
   public final int getSerializedSize() {
      // A cached value of -1 means not computed; any other value is returned directly, including 0
      // for an instance with no fields present.
      int cached = this.memoizedSerializedSize;
      if(cached != -1) {
         return cached;
      } else {
         int size = 0;
         if((this.bitField & 1) == 1) {
            // Example: sentBytes 300 with bit 1 set costs one tag byte for field 1 plus two varint
            // bytes, so size becomes 3.
            size = 0 + lite.protobuf.CodedOutputStream.computeInt64Size(1, this.sentBytes);
         }

         int sizeWithHeader = size;
         if((this.bitField & 2) == 2) {
            // computeMessageSize counts the tag, the length prefix and the nested message's own
            // serialized size.
            sizeWithHeader = size + lite.protobuf.CodedOutputStream.computeMessageSize(2, this.header);
         }

         int sizeWithReceivedBytes = sizeWithHeader;
         if((this.bitField & 4) == 4) {
            sizeWithReceivedBytes = sizeWithHeader + lite.protobuf.CodedOutputStream.computeInt64Size(3, this.receivedBytes);
         }

         int sizeWithDuration = sizeWithReceivedBytes;
         if((this.bitField & 8) == 8) {
            sizeWithDuration = sizeWithReceivedBytes + lite.protobuf.CodedOutputStream.computeUInt64Size(4, this.durationMillis);
         }

         int sizeWithDetails = sizeWithDuration;
         if((this.bitField & 16) == 16) {
            sizeWithDetails = sizeWithDuration + lite.protobuf.CodedOutputStream.computeMessageSize(5, this.details);
         }

         int sizeWithFlags = sizeWithDetails;
         if((this.bitField & 32) == 32) {
            sizeWithFlags = sizeWithDetails + lite.protobuf.CodedOutputStream.computeUInt32Size(6, this.flags);
         }

         // Stored only after all six fields are summed, so a partial total is never cached.
         this.memoizedSerializedSize = sizeWithFlags;
         return sizeWithFlags;
      }
   }

   /**
    * Each has-method tests one presence bit; a getter alone cannot tell an unset field from one
    * set to its zero value.
    */
   public final boolean hasSentBytes() {
      boolean present;
      if((this.bitField & 1) == 1) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final long getSentBytes() {
      return this.sentBytes;
   }

   public final boolean hasHeader() {
      boolean present;
      if((this.bitField & 2) == 2) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   /**
    * On instances made by this class the header is never null: an unset header holds Envelope3's
    * default instance.
    */
   public final Envelope3 getHeader() {
      return this.header;
   }

   public final boolean hasReceivedBytes() {
      boolean present;
      if((this.bitField & 4) == 4) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final long getReceivedBytes() {
      return this.receivedBytes;
   }

   public final boolean hasDurationMillis() {
      boolean present;
      if((this.bitField & 8) == 8) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final long getDurationMillis() {
      return this.durationMillis;
   }

   /**
    * There are no required fields to check: the first call records 1 and later calls find 1, so
    * this returns true every time.
    */
   public final boolean isInitialized() {
      int state = this.memoizedIsInitialized;
      if(state != -1) {
         if(state == 1) {
            return true;
         } else {
            return false;
         }
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   public final boolean hasDetails() {
      boolean present;
      if((this.bitField & 16) == 16) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   /**
    * Delegates Java serialization replacement to the base class.
    */
   protected final Object writeReplace() {
      return super.writeReplace();
   }

   public final BoolFlags getDetails() {
      return this.details;
   }

   public final boolean hasFlags() {
      boolean present;
      if((this.bitField & 32) == 32) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final int getFlags() {
      return this.flags;
   }

   static {
      // Runs after defaultInstance is constructed; nested fields get their own default instances
      // rather than null, so getters on the default never return null.
      defaultInstance.sentBytes = 0L;
      defaultInstance.header = Envelope3.getDefaultInstance();
      defaultInstance.receivedBytes = 0L;
      defaultInstance.durationMillis = 0L;
      defaultInstance.details = BoolFlags.getDefaultInstance();
      defaultInstance.flags = 0;
   }

   /**
    * Mutable counterpart with the same fields and presence bits; it is not synchronized, and each
    * build hands its current nested message references to the new instance.
    */
   public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
      private int bitField;
      private long sentBytes;
      private Envelope3 header;
      private long receivedBytes;
      private long durationMillis;
      private BoolFlags details;
      private int flags;

      private Builder() {
         // Nested fields start as default instances so that merges and builds never see null.
         this.header = Envelope3.getDefaultInstance();
         this.details = BoolFlags.getDefaultInstance();
      }

      /**
       * Reads tag after tag until tag 0 ends the input. A tag is the field number shifted left
       * three bits plus the wire type: 8 is field 1 as a varint, 18 is field 2 length-delimited,
       * 42 is field 5 length-delimited and 48 is field 6 as a varint. A scalar read later
       * overwrites an earlier one, while a repeated nested message merges into the one already
       * held.
       */
      private ClientStats.Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
               case 0:
                  return this;
               case 8:
                  this.bitField |= 1;
                  this.sentBytes = input.readInt64();
                  break;
               case 18:
                  // When a header is already present, its contents seed the builder so the
                  // incoming bytes merge into it rather than replacing it.
                  Envelope3.EnvelopeBuilder headerBuilder = Envelope3.newBuilder();
                  if((this.bitField & 2) == 2) {
                     headerBuilder.mergeMessage(this.header);
                  }

                  // readMessage reads the length prefix and parses that many bytes into
                  // headerBuilder with the same registry.
                  input.readMessage(headerBuilder, registry);
                  this.setHeader(headerBuilder.build());
                  break;
               case 24:
                  this.bitField |= 4;
                  this.receivedBytes = input.readInt64();
                  break;
               case 32:
                  this.bitField |= 8;
                  this.durationMillis = input.readUInt64();
                  break;
               case 42:
                  BoolFlags.BoolFlagsBuilder detailsBuilder = BoolFlags.newBuilder();
                  if((this.bitField & 16) == 16) {
                     detailsBuilder.mergeFrom(this.details);
                  }

                  input.readMessage(detailsBuilder, registry);
                  this.setDetails(detailsBuilder.buildPartial());
                  break;
               case 48:
                  this.bitField |= 32;
                  this.flags = input.readUInt32();
                  break;
               default:
                  // Unknown tags are handed to parseUnknownField; a false result ends parsing, as for an end-group
                  // marker.
                  if(!this.parseUnknownField(input, registry, tag)) {
                     return this;
                  }
            }
         }
      }

      /**
       * Snapshots this builder as a message and merges it into a fresh builder. The copy holds the
       * same nested message references, but later scalar changes to either builder stay separate.
       */
      private ClientStats.Builder cloneInternal() {
         ClientStats.Builder copy = new ClientStats.Builder();
         copy.mergeFrom(this.buildPartialMessage());
         return copy;
      }

      public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
         return this.mergeFromStream(input, registry);
      }

      public final lite.protobuf.MessageLite buildPartial() {
         return this.buildPartialMessage();
      }

      public final Object clone() {
         return this.cloneInternal();
      }

      public final ClientStats.Builder setSentBytes(long value) {
         this.bitField |= 1;
         this.sentBytes = value;
         return this;
      }

      /**
       * A null header raises NullPointerException through throw null before any field or bit
       * changes.
       */
      public final ClientStats.Builder setHeader(Envelope3 value) {
         if(value == null) {
            throw null;
         } else {
            this.header = value;
            this.bitField |= 2;
            return this;
         }
      }

      public final ClientStats.Builder setDetails(BoolFlags value) {
         if(value == null) {
            throw null;
         } else {
            this.details = value;
            this.bitField |= 16;
            return this;
         }
      }

      public final ClientStats.Builder mergeFrom(ClientStats other) {
         // Identity check against the shared default; merging it would change nothing because none
         // of its bits are set.
         if(other == ClientStats.getDefaultInstance()) {
            return this;
         } else {
            // Scalar fields present in other overwrite this builder's values; absent ones leave
            // them as they are.
            if(other.hasSentBytes()) {
               this.setSentBytes(other.getSentBytes());
            }

            Envelope3 otherHeader;
            if(other.hasHeader()) {
               otherHeader = other.getHeader();
               // Merge only when this builder holds a real header; if its header is unset or still
               // the default instance, other's header is taken as it is. Example: both have
               // headers, so the builder starts from this.header and mergeMessage layers other's
               // fields on top.
               if((this.bitField & 2) == 2 && this.header != Envelope3.getDefaultInstance()) {
                  Envelope3.EnvelopeBuilder headerBuilder = Envelope3.builderFrom(this.header);
                  headerBuilder.mergeMessage(otherHeader);
                  otherHeader = headerBuilder.build();
               }

               this.header = otherHeader;
               this.bitField |= 2;
            }

            if(other.hasReceivedBytes()) {
               long otherReceivedBytes = other.getReceivedBytes();
               this.bitField |= 4;
               this.receivedBytes = otherReceivedBytes;
            }

            if(other.hasDurationMillis()) {
               long otherDuration = other.getDurationMillis();
               this.bitField |= 8;
               this.durationMillis = otherDuration;
            }

            if(other.hasDetails()) {
               BoolFlags otherDetails = other.getDetails();
               BoolFlags mergedDetails = otherDetails;
               // Same rule as for header: a present, non-default details is merged with other's,
               // otherwise other's is adopted directly.
               if((this.bitField & 16) == 16) {
                  mergedDetails = otherDetails;
                  if(this.details != BoolFlags.getDefaultInstance()) {
                     BoolFlags.BoolFlagsBuilder detailsBuilder = BoolFlags.toBuilder(this.details);
                     detailsBuilder.mergeFrom(otherDetails);
                     mergedDetails = detailsBuilder.buildPartial();
                  }
               }

               this.details = mergedDetails;
               this.bitField |= 16;
            }

            if(other.hasFlags()) {
               int otherFlags = other.getFlags();
               this.bitField |= 32;
               this.flags = otherFlags;
            }

            return this;
         }
      }

      /**
       * isInitialized on a new instance always returns true, so the exception branch is not
       * reached with this class.
       */
      public final ClientStats build() {
         ClientStats result = this.buildPartialMessage();
         if(result.isInitialized()) {
            return result;
         } else {
            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
         }
      }

      /**
       * Copies all six values whether set or not and rebuilds the presence bits one at a time.
       * Example: builder bits 0b000101 (sentBytes and receivedBytes) give result.bitField 5;
       * durationMillis is still copied, but hasDurationMillis on the result returns false.
       */
      public final ClientStats buildPartialMessage() {
         ClientStats result = new ClientStats(this, (byte)0);
         int builderBits = this.bitField;
         byte bits;
         if((builderBits & 1) == 1) {
            bits = 1;
         } else {
            bits = 0;
         }

         result.sentBytes = this.sentBytes;
         int bitsWithHeader = bits;
         if((builderBits & 2) == 2) {
            bitsWithHeader = bits | 2;
         }

         result.header = this.header;
         int bitsWithReceivedBytes = bitsWithHeader;
         if((builderBits & 4) == 4) {
            bitsWithReceivedBytes = bitsWithHeader | 4;
         }

         result.receivedBytes = this.receivedBytes;
         int bitsWithDuration = bitsWithReceivedBytes;
         if((builderBits & 8) == 8) {
            bitsWithDuration = bitsWithReceivedBytes | 8;
         }

         result.durationMillis = this.durationMillis;
         int bitsWithDetails = bitsWithDuration;
         if((builderBits & 16) == 16) {
            bitsWithDetails = bitsWithDuration | 16;
         }

         result.details = this.details;
         int bitsWithFlags = bitsWithDetails;
         if((builderBits & 32) == 32) {
            bitsWithFlags = bitsWithDetails | 32;
         }

         result.flags = this.flags;
         // Presence bits are assigned last, after every value has been copied.
         result.bitField = bitsWithFlags;
         return result;
      }
   }
}
