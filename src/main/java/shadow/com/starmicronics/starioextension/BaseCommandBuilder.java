package shadow.com.starmicronics.starioextension;

/**
 * Base of the melody speaker builders. A SoundSetting parameter that the model does not take is
 * refused with the message built here.
 */
abstract class BaseCommandBuilder implements IMelodySpeakerCommandBuilder {

    String buildInvalidParameterMessage(String[] parameters) {
        return "Not allowed to specify " + String.join(", ", parameters) + " in this model.";
    }

    String formatChangedParameters(String[] parameters) {
        return buildInvalidParameterMessage(parameters);
    }
}
