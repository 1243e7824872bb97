/*
 * Holds one DICOMDIR directory record: its byte offset in the shared buffer, its tags, and offsets
 * linking to its next sibling and first child. The tag-set constructor derives type, level, link
 * offsets and an identifier from the tags, falling back on the parent's level when the type is
 * unknown. The write methods patch link offsets back into the buffer in place. getRefFileIDPath
 * maps the referenced file ID onto the mount path and refuses paths that leave it.
 */
package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.util.dicom.tagValue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeSet;

/**
 * An object representing a record in a DICOMDIR
 * 
 */
public class DirectoryRecord {
   /**
    * Byte offset of the record's start in mb, -1 until set.
    */
   public long myOffset = -1;
   public ByteBuffer mb;
   public String dirMountPath;
   public DirectoryRecord parentDR = null;
   public Set<tagValue> tvs;

   public String id;
   public String level;
   public String type;
   /**
    * Offsets of the next sibling and first child records, -1 until read from tags or assigned.
    */
   public long nextSibling = -1;
   public long firstChild = -1;
   public int index = 0;

   DirectoryRecord(long offset, ByteBuffer buffer, String mountPath)
   {
      myOffset = offset;
      mb = buffer;
      dirMountPath = mountPath;
   }

   /**
    * Tags are copied into a TreeSet, so their order follows tagValue's natural ordering and tags
    * that compare equal are kept only once.
    */
   DirectoryRecord(long offset, ByteBuffer buffer, String mountPath, Set<DicomdirTagValue> tags, DirectoryRecord parent)
   {
      this(offset, buffer, mountPath);
      parentDR = parent;

      tvs = new TreeSet<tagValue>();
      for (DicomdirTagValue tv : tags)
      {
         int grp = tv.group;
         int elm = tv.element;

         if (grp == 0x0004 && elm == 0x1430)
         {
            type = (String)tv.value;
            level = DirectoryRecordType.getLevel(type);
            // parent is dereferenced only here, so it may be null whenever the record type maps to
            // a known level.
            if (null == level)
            {
               // Unknown record type: use the level below the parent's level
               level = DirectoryEntityLevel.getChildLevels(parent.level).get(0);  // The FIRST child level.  Needs improvement TODO
            }
         }
         else if (grp == 0x0004 && elm == 0x1400)
         {
            nextSibling = (Long)tv.value;
         }
         else if (grp == 0x0004 && elm == 0x1420)
         {
            firstChild = (Long)tv.value;
         }
         tvs.add(tv);
      }

      // Generate the DirectoryRecord "ID" from the type and the tags present in this DR.
      this.id = makeDirectoryRecordID(type, tvs);
   }

   /**
    * Overwrites the 4-byte int at myOffset + 16 with nextSibling in mb's byte order, then restores
    * the position so an ongoing read or write of mb is not disturbed; offsets are cast to int
    * because buffer positions are int.
    */
   protected void writeNextSiblingToDICOMDIR()
   {
      int curPos = this.mb.position();
      this.mb.position((int)myOffset + 16);
      this.mb.putInt((int)nextSibling);
      this.mb.position(curPos);
   }

   /**
    * Same in-place patch for firstChild, at myOffset + 38.
    */
   protected void writeChildToDICOMDIR()
   {
      int curPos = this.mb.position();
      this.mb.position((int)myOffset + 38);
      this.mb.putInt((int)firstChild);
      this.mb.position(curPos);
   }

   /**
    * Uses the first (0004,1500) tag found. Separators are rewritten for the host OS, so "A\B" on a
    * non-Windows system becomes "A/B", and the result is appended to the mount path.
    */
   public String getRefFileIDPath()
   {
      if (null != tvs)
      {
         for (tagValue tv : tvs)
         {
            if (tv.group == 0x0004 && tv.element == 0x1500)
            {
               String fileName = (String)tv.value;
               if (System.getProperty("os.name").startsWith("Windows"))
               {
                  fileName = fileName.replace('/', File.separatorChar);
               }
               else
               {
                  fileName = fileName.replace('\\', File.separatorChar);
               }
               String fullPath = dirMountPath + File.separator + fileName;
               // Returns null when the normalized path does not stay under the mount path, as with
               // a file ID starting with "..".
               if (!isWithinMountPath(fullPath))
               {
                  return null;
               }
               return fullPath;
            }
         }
      }
      return null;
   }

   private boolean isWithinMountPath(String fullPath)
   {
      try
      {
         Path base = Paths.get(String.valueOf(dirMountPath)).toAbsolutePath().normalize();
         Path target = Paths.get(fullPath).toAbsolutePath().normalize();
         // Path.startsWith compares whole name elements, so /mnt/cd2/x does not count as inside
         // /mnt/cd.
         return target.startsWith(base);
      }
      catch (InvalidPathException ex)
      {
         return false;
      }
   }

   @Override
   public String toString()
   {
      String str =
         "[offset=" + myOffset + ", id=" + id + ", level=" + level + ", type=" + type + ", index=" + index +
               ", nextSibling=" + nextSibling + ", firstChild=" + firstChild + "]";
      return str;
   }

   /**
    * Returns null when no matching tag exists; for a patient record, each missing part appears as
    * the text "null" in the concatenation.
    */
   protected static String makeDirectoryRecordID(String type, Set<tagValue> tvs)
   {
      // derived from patient name, id and birth date if this is the patient DR.
      // derived from the Study Instance UID if this is a study DR.
      // derived from the Series Instance UID if this is a series DR.
      // otherwise, derived from the referenced SOP Instance UID or the SOP Instance UID.
      if (type.equalsIgnoreCase("PATIENT"))
      {
         String namePat = null;
         String idPat = null;
         String dobPat = null;
         for (tagValue tag : tvs)
         {
            if ((tag.group == 0x0010) && (tag.element == 0x0010))
            {
               namePat = (String)tag.value;
            }
            else if ((tag.group == 0x0010) && (tag.element == 0x0020))
            {
               idPat = (String)tag.value;
            }
            else if ((tag.group == 0x0010) && (tag.element == 0x0030))
            {
               dobPat = (String)tag.value;
            }
         }
         return namePat + idPat + dobPat;
      }
      else if (type.equalsIgnoreCase("STUDY"))
      {
         for (tagValue tag : tvs)
         {
            if ((tag.group == 0x0020) && (tag.element == 0x000d))
            {
               return (String)tag.value;
            }
         }
      }
      else if (type.equalsIgnoreCase("SERIES"))
      {
         for (tagValue tag : tvs)
         {
            if ((tag.group == 0x0020) && (tag.element == 0x000e))
            {
               return (String)tag.value;
            }
         }
      }
      else
      {
         for (tagValue tag : tvs)
         {
            // Whichever of the two tags comes first in the set's order is returned.
            if (((tag.group == 0x0004) && (tag.element == 0x1511)) || ((tag.group == 0x0008) && (tag.element == 0x0018)))
            {
               return (String)tag.value;
            }
         }
      }
      return null;
   }

   /**
    * Resets every field to its unconstructed value; the tag set is emptied before being dropped,
    * so any other holder of the same set sees it empty.
    */
   public void clear()
   {
      myOffset = -1;
      mb = null;
      dirMountPath = null;
      parentDR = null;
      tvs.clear();
      tvs = null;
      id = null;
      level = null;
      type = null;
      nextSibling = -1;
      firstChild = -1;
      index = 0;
   }
}
