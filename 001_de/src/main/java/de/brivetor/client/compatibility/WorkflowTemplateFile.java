/*
 * Wraps a template reference received as a BStr, written as the prefix Schablone: followed by a
 * file path, and reads the WorkflowTemplate from that path.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.commons.lang3.Validate;
import org.ini4j.InvalidFileFormatException;

class WorkflowTemplateFile {

    private static final String PREFIX = "Schablone:";

    private final String templateName;

    WorkflowTemplateFile(BStr templateName) {
        this.templateName = templateName.getValue();
    }

    private File getFile() {
        // The prefix check is case sensitive and happens only here, so a bad reference is accepted
        // at construction and fails when read is called.
        Validate.isTrue(this.templateName.startsWith(PREFIX), "Prefix required: " + PREFIX);
        // For Schablone:templates/a.ini the file becomes templates/a.ini.
        return new File(this.templateName.substring(PREFIX.length()));
    }

    WorkflowTemplate read() throws InvalidFileFormatException, FileNotFoundException, IOException {
        File templateFile = getFile();
        return WorkflowTemplate.readTemplateFile(templateFile);
    }
}
