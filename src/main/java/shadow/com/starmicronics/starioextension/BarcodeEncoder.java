package shadow.com.starmicronics.starioextension;

/**
 * Base of the barcode encoders: encodeBarcode(data, width) encodes, setModulePattern(modules,
 * moduleWidth) and setNarrowWidePattern(elements, wideWidth, narrowWidth) set the bars,
 * setHriCharacters(characters) the text printed under them.
 */
abstract class BarcodeEncoder extends BarcodeBase {

    BarcodeEncoder(int position) {
        super(position);
    }

    abstract void encodeBarcode(byte[] data, ICommandBuilder.BarcodeWidth width);

    @Override
    void encode(byte[] data, ICommandBuilder.BarcodeWidth width) {
        encodeBarcode(data, width);
    }

    void setModulePattern(String modules, int moduleWidth) {
        setPattern(modules, moduleWidth);
    }

    void setNarrowWidePattern(String elements, int wideWidth, int narrowWidth) {
        appendPattern(elements, wideWidth, narrowWidth);
    }

    void setHriCharacters(int[] characters) {
        setCharacters(characters);
    }
}
