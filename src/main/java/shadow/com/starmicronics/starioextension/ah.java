package shadow.com.starmicronics.starioextension;

/**
 * Base of the barcode classes whose steps are all named a: a(data, width) encodes, a(modules,
 * moduleWidth) and a(elements, wideWidth, narrowWidth) set the bars, a(characters) the text
 * printed under them.
 */
abstract class ah extends BarcodeBase {

    ah(int position) {
        super(position);
    }

    abstract void a(byte[] data, ICommandBuilder.BarcodeWidth width);

    @Override
    void encode(byte[] data, ICommandBuilder.BarcodeWidth width) {
        a(data, width);
    }

    void a(String modules, int moduleWidth) {
        setPattern(modules, moduleWidth);
    }

    void a(String elements, int wideWidth, int narrowWidth) {
        appendPattern(elements, wideWidth, narrowWidth);
    }

    void a(int[] characters) {
        setCharacters(characters);
    }
}
