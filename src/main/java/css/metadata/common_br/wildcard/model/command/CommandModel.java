package css.metadata.common_br.wildcard.model.command;

/**
 * A command that wildcard tables can run.
 */
public interface CommandModel {

    /**
     * @param param the command's parameter, or -1 for the plain name
     * @return the command's name
     */
    String getName(byte param);
}
