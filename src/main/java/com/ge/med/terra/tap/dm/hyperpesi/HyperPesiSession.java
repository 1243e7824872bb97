/*
 * Extends the pesi session with a cache layer kept in a "pdb" directory next to the session
 * directory. init reads or seeds the HPConfig.properties tag configuration and the GlobalImgCache
 * map, then initTags turns that configuration into per-level tag lists and aux tag handlers.
 * fireEvent records an image key in GlobalImgCache for events, and on install pushes cached values
 * down the patient, study, series and image directory chain. delete only marks composites in
 * memory, getRelated hides them, and close removes their files from disk. Most other overrides
 * pass straight to PesiSession.
 */
package com.ge.med.terra.tap.dm.hyperpesi;

import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.pesi.PesiComposite;
import com.ge.med.terra.tap.dm.pesi.PesiObject;
import com.ge.med.terra.tap.dm.pesi.PesiSession;
import com.ge.med.terra.tap.util.SimpleUtilities;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

public class HyperPesiSession extends PesiSession
{
    /**
     * Name of the tag configuration file in the pdb directory; when it is absent it is seeded from
     * the INTERNAL_CONFIG_FILE resource, which is looked up relative to this class's package.
     */
    public static String REP_CONFIG_FILE = "HPConfig.properties";
    public static String INTERNAL_CONFIG_FILE = "cacheLevel.properties";

    /**
     * Maps SOP Instance UID values to event sources; it is loaded from GlobalImgCache at init and
     * extended by fireEvent.
     */
    protected Properties imgProps = new Properties();
    /**
     * Cache tags per level, indexed like LEVELS; initTags fills them from the cache_* properties,
     * and they stay null if init returns before calling it.
     */
    private tagValue[][] tv = new tagValue[4][];
    final static String[] LEVELS = { "patient","study","series","image"};
    Properties config = new Properties();
    /**
     * SOP Instance UID tag; its value is the key of the deleted table and of isDeleted lookups.
     */
    private static DMTag sopTag = new DMTag(0x8, 0x18); //0008,0018
    ArrayList<String> auxKeys = new ArrayList<String>();

    private File globalImgCacheFile;
    protected static ThreadGroup reconGroup = 
        new ThreadGroup("allReconcile");

    /**
     * Composites marked by delete, keyed by their SOP Instance UID value; an entry leaves only
     * when close manages to remove its file.
     */
    private Hashtable<Object, DMiComposite> deleted =
        new Hashtable<Object, DMiComposite> ();

    /**
     * Runs the pesi setup on session/pesi when that subdirectory exists, otherwise on session
     * itself, and looks for pdb beside the resolved directory. For session /repo with /repo/pesi
     * present, pesi runs on /repo/pesi and pdb is /repo/pdb. If the parent or pdb is missing,
     * config stays empty and initTags never runs.
     */
    public void init(String session, String[] args)
    {
        File hyper = new File(session);
        File hp = new File(hyper, "pesi");
        if (hp.exists())
        {
            session = hp.getAbsolutePath();
        }

        super.init(session, args);

        File pbase = (new File(session)).getParentFile();
        if (!pbase.exists()) { return; }
        File pdb = new File(pbase, "pdb");
        if (!pdb.exists()) { return; }
        System.out.println("found pdb: ");

        FileWriter fw=null;
        FileReader fr=null;
        FileReader frPbase=null;
        try {
            File cfgFile = new File(pdb, REP_CONFIG_FILE);
            if (!cfgFile.exists())
            {
                // First run: the defaults come from the classpath resource and are written out, so
                // later runs load the file instead.
                cfgFile.createNewFile();
                config.load(HyperPesiSession.class.
                        getResourceAsStream(INTERNAL_CONFIG_FILE));
                fw = new FileWriter(cfgFile);
                config.store(fw, "From default internal template");
                fw.close();
            }
            else
            {
                fr = new FileReader(cfgFile);
                config.load(fr);
                fr.close();
            }

            // GlobalImgCache holds one key=value line per recorded image; a missing file is
            // created empty, otherwise its lines are loaded into imgProps.
            pbase = new File(pdb, "GlobalImgCache");
            if (!pbase.exists())
            {
                pbase.createNewFile();
            }
            else
            {
                frPbase = new FileReader(pbase);
                imgProps.load(frPbase);
            }
            // This stays null if an IOException happens earlier in the try, and fireEvent then
            // skips the file.
            globalImgCacheFile = pbase;

        } catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if(null != fr)
            {
                try {
                    fr.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(null != fw)
            {
                try {
                    fw.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(null != frPbase)
            {
                try {
                    frPbase.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs even when the try above failed, working on whatever config was loaded by then.
        try {
            initTags();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    protected HyperPesiObject makeHPesiObject(String type, File path)
    {
        return new HyperPesiObject(type, path, this);
    }
    /**
     * Makes the base class build HyperPesiObject instances too, which updateDeltaCacheOnInstall
     * relies on when it casts the result.
     */
    protected PesiObject makePesiObject(String type, File path)
    {
        return new HyperPesiObject(type, path, this);
    }

    public PesiComposite findAComposite(File root)
    {
        return super.findAComposite(root);
    }


    public void getChildren(DMQuery q, DMiObjectReceiver cb)
    {
        super.getChildren(q, cb);

    }

    /**
     * Answers a children query as a patient-level related-objects query.
     */
    public DMiObject[] getChildren(DMQuery q)
    {
        return getRelated("patient",q);
    }

    public DMiComposite getComposite(String id)
    {
        return super.getComposite(id);
    }

    public DMiComposite[] getComposites()
    {
        return super.getComposites();
    }

    /**
     * Records the event source under the first image tag's value, both in memory and as an
     * appended line in GlobalImgCache. Event id 1 (install) also fills the per-level caches for
     * the installed directory. The event then goes to the listeners as in any pesi session.
     */
    protected void fireEvent(DMEvent e)
    {            
        FileWriter fw=null;
        for (tagValue t : imageTags)
        {

            if (t.group==0x8 && t.element == 0x18)//sop uid
            {
                imgProps.put(t.value.toString(), e.getSource());
                if (globalImgCacheFile == null) { break; }
                try {
                    // Opened in append mode once per event, so repeated keys pile up as extra
                    // lines; when the file is loaded again, Properties keeps the last one.
                    fw  = new FileWriter(globalImgCacheFile, true);
                    String toWrite = t.value.toString() + "=" + e.getSource();
                    fw.write(toWrite +'\n');
                    fw.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
                finally
                {
                    if(null != fw)
                    {
                        try {
                            fw.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                break;
            }
        }
        if (e.getID() == 1)
        {
            // The source of an install event is cast to String and used as the installed directory
            // path.
            updateDeltaCacheOnInstall((String) e.getSource());
        }
        super.fireEvent(e);
    }

    public DMiObject getDMiObject(String type, String id)
    {
        return super.getDMiObject(type, id);
    }

    public DMiJob[] getJobs()
    {
        return super.getJobs();
    }

    public PesiObject getMatiching(PesiObject parent, String id)
    {
        return super.getMatiching(parent, id);
    }

    public int getNumberOfComposites()
    {
        return super.getNumberOfComposites();
    }

    /**
     * Walks upward from the installed directory, treating it as the image level and each parent in
     * turn as series, study and patient; for example /r/P/E/S/I gives image I, series S, study E
     * and patient P. At each level a new HyperPesiObject gets every configured cache tag and then
     * the aux handlers for that level. Returns at once when initTags has not run.
     */
    private void updateDeltaCacheOnInstall(String dir)
    {
        if (tv[3] == null || auxtags[3] == null) { return; }
        File f = new File(dir);
        for (int i = 3; i >= 0; i--)
        {
            int j=0;
            tagValue[] tags = tv[i];
            HyperPesiObject hpo = (HyperPesiObject) makePesiObject(LEVELS[i], f);
            for (j = 0; j < tags.length; j++)
            {
                hpo.setCacheValue(tv[i][j]);
            }
            updateAuxTags(hpo, i);
            f = f.getParentFile();
        }

    }


    /**
     * Aux tag handlers per level, indexed like LEVELS; null until setUPAuxTags runs, which
     * updateDeltaCacheOnInstall checks.
     */
    HpAuxTag auxtags[][] = new HpAuxTag[4][];

    /**
     * Each aux key has the form prefix.GGGG_EEEE with a hex group and element, and its value is
     * levels,className, where levels holds any of p, e, s, i for patient, study, series and image.
     * For example aux.0010_0020=ps,a.B builds one a.B with tag 0x10,0x20 and adds that same
     * instance to the patient and series lists. The class needs an accessible no-arg constructor
     * and must be an HpAuxTag.
     */
    protected void setUPAuxTags()
    {
        ArrayList<HpAuxTag> l_p = new ArrayList<HpAuxTag>();
        ArrayList<HpAuxTag> l_e = new ArrayList<HpAuxTag>();
        ArrayList<HpAuxTag> l_s = new ArrayList<HpAuxTag>();
        ArrayList<HpAuxTag> l_i = new ArrayList<HpAuxTag>();

        for (String key : auxKeys)
        {
            HpAuxTag atag;
            String auxClass = config.getProperty(key);
            String [] arr = auxClass.split(",");
            String[] arr2 = key.split("\\.");
            arr2 = arr2[1].split("\\_");
            // Failures to load, build or cast the class are swallowed below and leave the tag out
            // of every level; the key parsing here sits outside that try.
            int grp = Integer.parseInt(arr2[0],16);
            int elem = Integer.parseInt(arr2[1],16);
            try {
                atag = (HpAuxTag) Class.forName(arr[1]).newInstance();
                atag.setTag(grp, elem);
                if (arr[0].contains("p"))
                    l_p.add(atag);
                if (arr[0].contains("e"))
                    l_e.add(atag);
                if (arr[0].contains("s"))
                    l_s.add(atag);
                if (arr[0].contains("i"))
                    l_i.add(atag);
            } catch (Exception e) {
                //if this blew up, oh well...we just won't try to
                //cache it.
            }

        }

        auxtags[0] = l_p.toArray(new HpAuxTag[l_p.size()]);
        auxtags[1] = l_e.toArray(new HpAuxTag[l_e.size()]);
        auxtags[2] = l_s.toArray(new HpAuxTag[l_s.size()]);
        auxtags[3] = l_i.toArray(new HpAuxTag[l_i.size()]);

    }

    /**
     * Hands the object to each handler registered for its level, in auxKeys order.
     */
    private void updateAuxTags(HyperPesiObject obj, int level)
    {
        for (int i = 0; i < auxtags[level].length; i++)
        {
            auxtags[level][i].updateAuxTags(obj);
        }
    }

    /**
     * Formats a tag like the aux key suffix but with a prefix; for example (0x10, 0x20) gives
     * 0x10_0x20, since toHexString drops leading zeros.
     */
    protected String buildTag(int group, int element)
    {
        return "0x" + Integer.toHexString(group) + "_0x"
            + Integer.toHexString(element);
    }

    /**
     * Reads cache_patient, cache_study, cache_series and cache_image, each a +-separated list of
     * 0xGGGG,0xEEEE pairs, into tv. All of them plus the inherited otherTags become the sorted
     * tagsToGet. A level's UID tag, when configured, replaces that level's inherited key-tag
     * array. setUPAuxTags runs last because it needs auxKeys filled.
     */
    private void initTags() throws IOException
    {
        config.list(System.out);
        System.out.println("===================== ");
        Enumeration<Object> keys = config.keys();
        while (keys.hasMoreElements())
        {
            // Any key with aux anywhere in its name counts as an aux key, not only keys that start
            // with it.
            String key = (String) keys.nextElement();
            if (key.indexOf("aux") > -1)
                auxKeys.add(key);
        }
        String[] tags = new String[4];


        //0 = patient, 1 = study, 2 = series, 3 = image
        tags[0] = config.getProperty("cache_patient");
        tags[1]= config.getProperty("cache_study");
        tags[2]= config.getProperty("cache_series");
        tags[3] = config.getProperty("cache_image");

        //replicate to allow merging multiple tags together into a 
        //tagValue[] 
        ArrayList<tagValue> toget = new ArrayList<tagValue>(10);

        for (int i = 0; i < tags.length; i++)
        {

            StringTokenizer toks = new StringTokenizer(tags[i],"+");
            tv[i] = new tagValue[toks.countTokens()];
            for (int j = 0; j < tv[i].length; j++)
            {         
                String str;
                str = toks.nextToken();
                String [] ge = str.split(",");
                // substring(2) strips the 0x prefix; for example 0x0010,0x0020 gives group 0x10
                // and element 0x20.
                tv[i][j]=new tagValue(Integer.parseInt(ge[0].substring(2),16),
                        Integer.parseInt(ge[1].substring(2),16));
                // The same tagValue instances go into tv and tagsToGet, so the per-level arrays
                // and the full list share objects.
                toget.add(tv[i][j]);
            }
        }

        for (int i = 0; i < otherTags.length; i++)
        {
            toget.add(otherTags[i]);
        }

        // When a level's list lacks its UID tag, the inherited patientTags, examTags, seriesTags
        // or imageTags value is kept.
        for (int j = 0; j < tv[0].length; j++)
        {    //0010,0020
            if (tv[0][j].group==0x10 && tv[0][j].element==0x20)
                patientTags=new tagValue[] { tv[0][j] }; 
        }
        for (int j = 0; j < tv[1].length; j++)
        {    //0020,000d
            if (tv[1][j].group==0x20 && tv[1][j].element==0xd)
                examTags=new tagValue[] { tv[1][j] };
        }

        for (int j = 0; j < tv[2].length; j++)
        {    //0020,000e
            if (tv[2][j].group==0x20 && tv[2][j].element==0xe)
                seriesTags=new tagValue[] { tv[2][j] };
        }  
        for (int j = 0; j < tv[3].length; j++)
        {    //0008,0018
            if (tv[3][j].group==0x8 && tv[3][j].element==0x18)
                imageTags=new tagValue[] { tv[3][j] };
        }
        tagsToGet = toget.toArray(new tagValue[toget.size()]);
        // Arrays.sort needs tagValue to be Comparable; the result is ordered but duplicates are
        // not removed.
        Arrays.sort(tagsToGet);
        setUPAuxTags();
    }

    /**
     * Weak values let a store be collected once nothing else holds it; its entry then keeps a
     * cleared reference until makeObjectStore rebuilds that path.
     */
    HashMap<String, WeakReference<HyperPesiObjectStore>> objCache =
            new HashMap<String, WeakReference<HyperPesiObjectStore>> ();

    /**
     * Returns the store for a path while one is still reachable, otherwise builds and caches a new
     * one, so callers for the same path share one store while it is held.
     */
    public HyperPesiObjectStore makeObjectStore(String path)
    {
        WeakReference<HyperPesiObjectStore> w = objCache.get(path);
        HyperPesiObjectStore ret = w == null ? null : w.get();
        if (ret == null)
        {
            ret = new HyperPesiObjectStore(path);
            objCache.put(path, new WeakReference<HyperPesiObjectStore>(ret));
        }
        return ret;
    }

    /**
     * Wraps the receiver so that objects whose SOP UID is marked deleted are skipped; for them
     * true is returned without calling cb.
     */
    public void getRelated(String type, DMQuery q, final DMiObjectReceiver cb)
    {
        DMiObjectReceiver rcvr = new DMiObjectReceiver () {
            public boolean gotOne(DMiObject ob)
            {
                if (!isDeleted(ob))
                    return cb.gotOne(ob);
                else
                    return true;
            }
        };
        super.getRelated( type, q, rcvr);
    }


    public DMiObject[] getRelated(String ieType, DMQuery q)
    {
        return super.getRelated(ieType, q);
    }


    public void install(InputStream is) throws IOException
    {
        super.install(is);
    }

    public void installFiles(File[] files, boolean destroy) throws FileNotFoundException,
            IOException
    {
        super.installFiles(files,destroy);
    }
    
    
    protected PesiComposite makeNewPesiComposite(File path)
    {
        return super.makeNewPesiComposite(path);
    }
    protected void recursivelyFindComposites(File root, ArrayList comps)
    {
        super.recursivelyFindComposites(root, comps);
    }

    public void removeDMEventListener(DMEventListener listener)
    {
        super.removeDMEventListener(listener);
    }
    public void save(DMiComposite o, Hashtable prop)
    {
        super.save(o, prop);
    }
    public void save(DMiObject o, Hashtable prop)
    {
        super.save(o, prop);
    }
    public void save(DMiObject[] o, Hashtable prop)
    {
        super.save(o, prop);
    }
    public String[] send(String str)
    {
        return super.send(str);
    }
    protected void setupEvents()
    {
        super.setupEvents();
    }

    /**
     * Keyed by the object's 0008,0018 value, so any object sharing that value counts as deleted.
     */
    private boolean isDeleted(DMiObject dmo)
    {

        return deleted.containsKey(dmo.getValue(sopTag));
    }

    /**
     * Marks every composite of the object as deleted and fires one id-2 event per composite
     * carrying its file path; nothing is removed from disk until close.
     */
    public void delete(DMiObject dmo)
    {
        DMiComposite[] comps =  dmo.getComposites(null);
        for (int i = 0; i < comps.length; i++)
        {
            DMiComposite comp = comps[i];
            deleted.put(comp.getValue(sopTag), comp);
            fireEvent(new DMEvent(2, 
                    "delete: " + comp.getFilePath(),
                    comp.getFilePath()));
        }
    }

    /**
     * Removes the directory a deleted file sat in when it holds no regular files, then up to two
     * more ancestors if they are empty. For example, after /r/P/E/S/f is deleted, S goes if it
     * holds only subdirectories or nothing, then E if it is empty, then P if it is empty.
     */
    private void cleanUp(File parent)
    {

        File parentDir = parent;
        if (parentDir.isDirectory())
        {
            File[] files = parentDir.listFiles();
            boolean containsFiles = false;
            for (int i = 0; i < files.length; i++)
            {
                File f = files[i];
                if (!f.isDirectory()) {
                    containsFiles = true;
                }
            }
            if (!containsFiles) {
                SimpleUtilities.deleteFilesRecursively(parentDir);
            }
        }
        parentDir = parentDir.getParentFile();
        if (parentDir.listFiles().length == 0)
        {
            parentDir.delete();
            parentDir = parentDir.getParentFile();
            if (parentDir.listFiles().length == 0)
                parentDir.delete();
        }

    }    

    /**
     * Visits directories depth first and hands each one to the filter after its subdirectories;
     * root itself and plain files are never passed, and the filter's result is ignored.
     */
    public static void recursiveDirTraversal(File root, FileFilter f)
    {
        for (File file : root.listFiles()) {
            if (file.isDirectory()) {
                recursiveDirTraversal(file, f);
                f.accept(file);
            }
        }
    }


    /**
     * Builds or fetches an object store for every directory under rootDir, then tries to remove
     * each deleted composite's file from disk.
     */
    public void close()
    {
        recursiveDirTraversal(rootDir, new FileFilter() {

            @Override
            public boolean accept(File f)
            {

                makeObjectStore(f.getAbsolutePath());
                return false;
            }
            
        });

        Enumeration<Object> keys = deleted.keys();
        while (keys.hasMoreElements())
        {
            int numRetries = 0;
            Object key = keys.nextElement();
            DMiComposite comp =
                (DMiComposite) deleted.get(key);
            String filePath = comp.getFilePath();
            File f = new File(filePath);
            File parent = f.getParentFile();
            // Each failure triggers a GC and a 500 ms pause, up to six times, so a file gets seven
            // delete attempts and waits about three seconds at most.
            while (!f.delete() && numRetries <= 5)
            {
                String message = ("Calling GC to help clear weak references"
                        + " in fileImageManager");
                System.err.println(message);
                System.gc();
                SimpleUtilities.sleep(500);
                numRetries++;
            }
            // Entries whose file survives stay in deleted, so getRelated keeps hiding them for the
            // rest of the session.
            if (!f.exists())
            {
                deleted.remove(key);
                cleanUp(parent);
            }
            else
            {
                System.err.println("Could not delete file: "
                        + f.getAbsolutePath());
            }
        }
    }
}
