/*
 * Holds a byte string whose content is spread over several byte arrays rather than one. Every
 * override locates bytes through the parallel tables in directory and walks the segments in order.
 * base64, toString and toAsciiLowercase first flatten the content with toByteArray and then reuse
 * the single-array ByteString.
 */
package app.bytes;

import collections.ArrayUtil;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SegmentedByteString extends ByteString {
    public final transient byte[][] segments;
    /**
     * The first segments.length entries are each segment's cumulative end offset in the whole
     * string. The next segments.length entries give where that segment's bytes start inside its
     * array. For segments of 3 and 5 bytes starting at array positions 0 and 2, directory is {3,
     * 8, 0, 2}.
     */
    public final transient int[] directory;

    public SegmentedByteString(byte[][] segments, int[] directory) {
        // The overrides below read segments and directory, not the inherited data, to get content.
        super(ByteString.EMPTY.data);
        this.segments = segments;
        this.directory = directory;
    }

    @Override
    public boolean equals(Object obj) {
        // After the identity check, two strings are equal only if their sizes match and every one
        // of size() bytes matches. The byte comparison goes through rangeEquals(ByteString, int).
        if (obj != this) {
            if (obj instanceof ByteString) {
                ByteString byteString = (ByteString) obj;
                if (byteString.size() == size() && rangeEquals(byteString, size())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public String base64() {
        return new ByteString(toByteArray()).base64();
    }

    @Override
    public ByteString digest(String algorithm) throws NoSuchAlgorithmException {
        MessageDigest instance = MessageDigest.getInstance(algorithm);
        int length = this.segments.length;
        int index = 0;
        int segmentOffset = 0;
        while (index < length) {
            int[] directory = this.directory;
            int segmentPos = directory[length + index];
            int nextSegmentOffset = directory[index];
            // Each slice's length is its end offset minus the previous one, so with {3, 8, 0, 2}
            // the digest is fed (segment 0, 0, 3) and then (segment 1, 2, 5). The result matches
            // digesting the flattened bytes without building them.
            instance.update(this.segments[index], segmentPos, nextSegmentOffset - segmentOffset);
            index++;
            segmentOffset = nextSegmentOffset;
        }
        byte[] digest = instance.digest();
        return new ByteString(digest);
    }

    @Override
    public int size() {
        // The last cumulative end offset is the total length, 8 in the directory example. With
        // zero segments the index is -1 and an ArrayIndexOutOfBoundsException is thrown.
        return this.directory[this.segments.length - 1];
    }

    @Override
    public byte[] internalArray() {
        return toByteArray();
    }

    @Override
    public byte getByte(int pos) {
        byte[][] segments = this.segments;
        int[] directory = this.directory;
        // pos is checked against the total size before any segment is located.
        SegmentUtil.checkOffsetAndCount(directory[segments.length - 1], pos, 1L);
        int segment = SegmentUtil.segment(this, pos);
        // With {3, 8, 0, 2}, pos 4 falls in segment 1: 4 - 3 + 2 = 3, so the byte read is
        // segments[1][3].
        return this.segments[segment][(pos - (segment == 0 ? 0 : directory[segment - 1])) + directory[segments.length + segment]];
    }

    @Override
    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        int segmentOffset;
        // Both ranges must lie inside their arrays, otherwise false is returned without comparing
        // anything.
        if (offset >= 0 && offset <= size() - byteCount && otherOffset >= 0 && otherOffset <= other.length - byteCount) {
            int endIndex = offset + byteCount;
            int segment = SegmentUtil.segment(this, offset);
            while (offset < endIndex) {
                if (segment == 0) {
                    segmentOffset = 0;
                } else {
                    segmentOffset = this.directory[segment - 1];
                }
                int[] directory = this.directory;
                int segmentSize = directory[segment] - segmentOffset;
                int segmentPos = (offset - segmentOffset) + directory[this.segments.length + segment];
                // count stops at whichever comes first, the end of the requested range or the end
                // of this segment. With offset 2 and byteCount 4 over {3, 8, 0, 2}, the first pass
                // compares 1 byte at array position 2. The second pass compares 3 bytes at
                // position 2 of segment 1.
                int count = Math.min(endIndex, segmentSize + segmentOffset) - offset;
                if (!SegmentUtil.rangeEquals(segmentPos, otherOffset, count, this.segments[segment], other)) {
                    return false;
                }
                otherOffset += count;
                offset += count;
                // Once a pass reaches its segment's end, the next pass starts at the beginning of
                // the following segment.
                segment++;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean rangeEquals(ByteString other, int byteCount) {
        int segmentOffset;
        // Asking for more bytes than this string holds yields false. Bounds on other are checked
        // by other's own four-argument rangeEquals.
        if (size() - byteCount < 0) {
            return false;
        }
        int endIndex = byteCount + 0;
        int segment = SegmentUtil.segment(this, 0);
        int pos = 0;
        int otherOffset = 0;
        while (pos < endIndex) {
            if (segment == 0) {
                segmentOffset = 0;
            } else {
                segmentOffset = this.directory[segment - 1];
            }
            int[] directory = this.directory;
            int segmentSize = directory[segment] - segmentOffset;
            int segmentPos = (pos - segmentOffset) + directory[this.segments.length + segment];
            int count = Math.min(endIndex, segmentSize + segmentOffset) - pos;
            // Each slice of this string is compared against other starting at otherOffset, so
            // other's bytes are matched in order.
            if (!other.rangeEquals(otherOffset, this.segments[segment], segmentPos, count)) {
                return false;
            }
            otherOffset += count;
            pos += count;
            segment++;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int cached = this.hash;
        // Zero means not yet computed, so content whose hash works out to 0 is recomputed on every
        // call.
        if (cached != 0) {
            return cached;
        }
        int length = this.segments.length;
        int index = 0;
        int segmentOffset = 0;
        int result = 1;
        while (index < length) {
            int[] directory = this.directory;
            int pos = directory[length + index];
            int nextSegmentOffset = directory[index];
            byte[] data = this.segments[index];
            int limit = (nextSegmentOffset - segmentOffset) + pos;
            while (pos < limit) {
                // Bytes enter the 31-based rolling hash in order across segment boundaries, so the
                // value depends only on the content and not on how it is split.
                result = (result * 31) + data[pos];
                pos++;
            }
            index++;
            segmentOffset = nextSegmentOffset;
        }
        this.hash = result;
        return result;
    }

    @Override
    public ByteString toAsciiLowercase() {
        return new ByteString(toByteArray()).toAsciiLowercase();
    }

    @Override
    public void writeTo(Buffer buffer, int byteCount) {
        int segmentOffset;
        // Writes the first byteCount bytes of this string, starting at position 0.
        int endIndex = 0 + byteCount;
        int segment = SegmentUtil.segment(this, 0);
        int pos = 0;
        while (pos < endIndex) {
            if (segment == 0) {
                segmentOffset = 0;
            } else {
                segmentOffset = this.directory[segment - 1];
            }
            int[] directory = this.directory;
            int segmentSize = directory[segment] - segmentOffset;
            int start = (pos - segmentOffset) + directory[this.segments.length + segment];
            int count = Math.min(endIndex, segmentSize + segmentOffset) - pos;
            byte[] data = this.segments[segment];
            // The new Segment refers to the same array range, so no bytes are copied here.
            Segment newSegment = new Segment(data, start, start + count, true);
            Segment head = buffer.head;
            // In an empty buffer the segment links to itself as a one-element circular list.
            // Otherwise it is pushed after the tail, which is head.prev.
            if (head == null) {
                newSegment.prev = newSegment;
                newSegment.next = newSegment;
                buffer.head = newSegment;
            } else {
                Segment tail = head.prev;
                tail.push(newSegment);
            }
            pos += count;
            segment++;
        }
        // The buffer's byte count is raised once, after all slices are linked.
        buffer.size += (long) byteCount;
    }

    public byte[] toByteArray() {
        byte[] result = new byte[size()];
        int length = this.segments.length;
        int index = 0;
        int segmentOffset = 0;
        int resultPos = 0;
        while (index < length) {
            int[] directory = this.directory;
            int segmentPos = directory[length + index];
            int nextSegmentOffset = directory[index];
            byte[] data = this.segments[index];
            int byteCount = nextSegmentOffset - segmentOffset;
            // Each segment's live range is copied into result at resultPos, so the output holds
            // the bytes in string order.
            ArrayUtil.copyInto(resultPos, segmentPos, segmentPos + byteCount, data, result);
            resultPos += byteCount;
            index++;
            segmentOffset = nextSegmentOffset;
        }
        return result;
    }

    @Override
    public String toString() {
        return new ByteString(toByteArray()).toString();
    }

    @Override
    public String utf8() {
        // Always throws a NullPointerException.
        throw null;
    }
}
