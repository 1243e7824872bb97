package com.ge.med.terra.xpv.template;

import com.ge.med.terra.tap.dm.DMObject;

import java.io.File;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BasicTemplateFactoryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** An entry of the template folder that cannot be loaded does not break the name list. */
    @Test
    public void unloadableTemplateIsSkipped() throws Exception {
        File dir = tmp.newFolder("templates");
        // A subfolder is an entry that cannot load as a template.
        new File(dir, "sub").mkdir();
        Properties prop = new Properties();
        prop.setProperty("TemplateDir", dir.getPath());
        BasicTemplateFactory f = new BasicTemplateFactory();
        f.setProperties(prop);
        // No assertion: getNames must return without throwing for an empty object array.
        f.getNames(new DMObject[0]);
    }
}
