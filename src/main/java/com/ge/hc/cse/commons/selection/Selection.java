package com.ge.hc.cse.commons.selection;

/**
 * One parsed selection. The constructor keeps the given array itself, and getSelectionFilePaths
 * returns that same array, so changes to it show through every holder.
 */
public class Selection {

    /**
     * Selection Levels constants
     */
    public static final String EXAM_LEVEL = "exam";
    public static final String SERIES_LEVEL = "series";
    public static final String IMAGE_LEVEL = "image";
    /*
     * Specifies the primary selection level.
     */
    private String level;
    /*
     * The secondary selection paths
     */
    private String[] selectionFilePaths;
    /*
     * Index of the first model in the primary selection
     */
    private int indexOfFirstImage;
    /*
     * Number of images in the primary selection
     */
    private int numberOfImages;

    /**
     * Constructs a new Selection with the useful attributes of a selection
     * initialized via parameters.
     * 
     * @param level Specifies the primary selection level.
     * @param secondarySelectionFilePaths The secondary selection file paths.
     * @param indexOfFirstImage Index of the first model in the primary
     * selection.
     * @param numberOfImages Number of models in the primary selection.
     */
    public Selection(String level, String[] secondarySelectionFilePaths, int indexOfFirstImage, int numberOfImages) {
        super();
        this.level = level;
        this.selectionFilePaths = secondarySelectionFilePaths;
        // Zero-based: readSelection passes the file's rank minus one.
        this.indexOfFirstImage = indexOfFirstImage;
        this.numberOfImages = numberOfImages;

    }

    /**
     * Gets the primary selection level: {@link #EXAM_LEVEL},
     * {@link #SERIES_LEVEL}, {@link #IMAGE_LEVEL} or null.
     * 
     * @return The primary selection level.
     */
    public String getLevel() {
        return level;
    }

    /**
     * Gets the secondary selection paths.
     * 
     * @return The secondary selection paths.
     */
    public String[] getSelectionFilePaths() {
        return selectionFilePaths;
    }

    /**
     * Gets the index of the first model in the primary selection.
     * 
     * @return The the index of the first model in the primary selection.
     */
    public int getIndexOfFirstImage() {
        return indexOfFirstImage;
    }

    /**
     * Gets the number of models in the primary selection.
     * 
     * @return The the number of models in the primary selection.
     */
    public int getNumberOfImages() {
        return numberOfImages;
    }

    /**
     * Compares this {@link Selection} with given {@link Selection}.
     * 
     * @param anotherSelection The other selection to compare.
     * 
     * @return <code>true</code> if the selections match, <code>false</code>
     * otherwise.
     */
    public boolean equals(Object anotherSelection) {
        // Also false for null, since null is an instance of no class.
        if (false == (anotherSelection instanceof Selection)) {
            return false;
        }

        Selection other = (Selection) anotherSelection;
        // Levels are compared with ==, so they match only when both refer to the same string, as
        // the level constants do, or when both are null.
        boolean result = false;

        // Check properties' matching
        result = (other.getLevel() == this.getLevel())
                && (other.getNumberOfImages() == this.getNumberOfImages())
                && (other.getIndexOfFirstImage() == this.getIndexOfFirstImage());

        // Lengths must match before the loop below, which indexes the other array by position.
        result = result && (this.getSelectionFilePaths().length == other.getSelectionFilePaths().length);
        // Return if file paths length mismatches.
        if (false == result) {
            return result;
        }

        // File paths' length matches, check individual elements.
        int i = 0;
        // Paths are compared in order, so the same paths in a different order are unequal.
        for (String filePath : this.getSelectionFilePaths()) {
            result = result && filePath.equals(other.getSelectionFilePaths()[i++]);
        }

        return result;
    }

}
